/*
 * Holds a layout string, foliorequisicion, idbanco and ccbanco as a mutable bean implementing
 * GenericModel, keyed by its constructor on fecha and secuencial. Setters store values unchecked.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Layout_requisicion implements GenericModel {
    private Date fecha;
    private int secuencial;
    private String layout;
    private String foliorequisicion;
    private int idbanco;
    private String ccbanco;
    public Layout_requisicion(){
    }
    public Layout_requisicion(Date fecha,int secuencial){
        this();
        this.fecha=fecha;
        this.secuencial=secuencial;
    }
    public void setFecha(Date fecha){
        this.fecha=fecha;
    }
    public void setSecuencial(int secuencial){
        this.secuencial=secuencial;
    }
    /**
     * Keeps layout exactly as passed, with no length or format check; a null is kept and read back
     * as "" by getLayout.
     */
    public void setLayout(String layout){
        this.layout=layout;
    }
    public void setFoliorequisicion(String foliorequisicion){
        this.foliorequisicion=foliorequisicion;
    }
    public void setIdbanco(int idbanco){
        this.idbanco=idbanco;
    }
    public void setCcbanco(String ccbanco){
        this.ccbanco=ccbanco;
    }
    public Date getFecha(){
        return (fecha);
    }
    public int getSecuencial(){
        return (secuencial);
    }
    public String getLayout(){
        if(layout==null) return "";
        return (layout);
    }
    public String getFoliorequisicion(){
        if(foliorequisicion==null) return "";
        return (foliorequisicion);
    }
    /**
     * idbanco reads 0 until set. getFoliorequisicion and getCcbanco, like getLayout, never return
     * null.
     */
    public int getIdbanco(){
        return (idbanco);
    }
    public String getCcbanco(){
        if(ccbanco==null) return "";
        return (ccbanco);
    }
}
