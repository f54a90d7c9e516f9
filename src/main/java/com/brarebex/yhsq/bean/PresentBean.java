/*
 * Holds one record's source number, accept number, type, status, time and remark as Strings, and
 * its INTEGRAL and ARRIVAL amounts as floats. Each sits behind a plain getter and setter with no
 * validation or derivation.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class PresentBean implements Serializable {
    /**
     * serialVersionUID is fixed at 1L, so adding or removing fields does not by itself change the
     * stream version.
     */
    private static final long serialVersionUID = 1L;
    private String SOURCENUMBER;
    private String ACCEPTNUMBER;
    private String INTEGRALTYPE;
    private float INTEGRAL;
    /**
     * Nothing here computes ARRIVAL from INTEGRAL, so the two hold whatever values the caller
     * sets, however far apart.
     */
    private float ARRIVAL;
    private String STATUS;
    private String CREATETIME;
    private String REMARK;


    public String getSOURCENUMBER() {
        return SOURCENUMBER;
    }

    public void setSOURCENUMBER(String sOURCENUMBER) {
        SOURCENUMBER = sOURCENUMBER;
    }

    public String getACCEPTNUMBER() {
        return ACCEPTNUMBER;
    }

    public void setACCEPTNUMBER(String aCCEPTNUMBER) {
        ACCEPTNUMBER = aCCEPTNUMBER;
    }

    public String getINTEGRALTYPE() {
        return INTEGRALTYPE;
    }

    public void setINTEGRALTYPE(String iNTEGRALTYPE) {
        INTEGRALTYPE = iNTEGRALTYPE;
    }

    public float getINTEGRAL() {
        return INTEGRAL;
    }

    public void setINTEGRAL(float iNTEGRAL) {
        INTEGRAL = iNTEGRAL;
    }

    public float getARRIVAL() {
        return ARRIVAL;
    }

    public void setARRIVAL(float aRRIVAL) {
        ARRIVAL = aRRIVAL;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String sTATUS) {
        STATUS = sTATUS;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String cREATETIME) {
        CREATETIME = cREATETIME;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String rEMARK) {
        REMARK = rEMARK;
    }

}
