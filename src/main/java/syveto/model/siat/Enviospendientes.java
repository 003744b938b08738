/*
 * Holds one Enviospendientes row as mutable fields with getters and setters under GenericModel,
 * mixing text fields with a java.sql.Blob.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.sql.Blob;

/**
 * Modelo para la tabla Enviospendientes
 */

public class Enviospendientes implements GenericModel {
    private int idfactura;
    private String xml;
    /**
     * Only the Blob reference is held; its bytes are read by the caller through the Blob's own
     * methods, not through this class.
     */
    private Blob pdf;
    private String correoaenviar;
    private int idpersonal;

    public Enviospendientes(){
    }

    public Enviospendientes(int idfactura){
        this();
        this.idfactura = idfactura;
    }

    public void setIdfactura(int idfactura){
        this.idfactura = idfactura;
    }
    public void setXml(String xml){
        this.xml = xml;
    }
    public void setPdf(Blob pdf){
        this.pdf = pdf;
    }
    public void setCorreoaenviar(String correoaenviar){
        this.correoaenviar = correoaenviar;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    public int getIdfactura(){
        return idfactura;
    }
    /**
     * Unlike getCorreoaenviar, this returns null when xml is unset, so callers must check for null
     * themselves.
     */
    public String getXml(){
        return xml;
    }
    public Blob getPdf(){
        return pdf;
    }
    public String getCorreoaenviar(){
        if( this.correoaenviar==null ){
            return "";
        }
        return correoaenviar;
    }
    public int getIdpersonal(){
        return idpersonal;
    }
}
