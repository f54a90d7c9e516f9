package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 联系地址实体类
 * 
 */
public class AddressBean implements Serializable{

}
