/*
 * Non-serializable class with a single private int Id and no accessors.
 */
package com.brarebex.yhsq.bean;

public class CityBean {
    private int Id;
}
