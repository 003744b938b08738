/*
 * Carries one record of fifteen String fields, an int altapor and two Date values, read and
 * written only through plain setters and getters. Every String getter, idoficina's included, maps
 * null to the empty string. A freshly built object therefore reports "" for each text field, never
 * null, while altapor reads 0 and fecha and hora read null. Nothing here checks, trims or links
 * any field to another, so any consistency between the d_ and c_ fields is up to whoever fills the
 * object.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Codigospostalesrango implements GenericModel{
    
    private String d_codigo;
    private String d_asenta;
    private String d_tipo_asenta;
    private String d_mnpio;
    private String d_estado;
    private String d_ciudad;
    private String d_CP;
    /**
     * Like every other String field here, c_estado starts as null and is seen by callers as ""
     * through its getter. A caller that needs to tell an unset field from one set to "" cannot do
     * so through this class.
     */
    private String c_estado;
    private String c_oficina;
    private String c_CP;
    private String c_tipo_asenta;
    private String c_mnpio;
    private String id_asenta_cpcons;
    private String d_zona;
    /**
     * altapor is an int, so it has no empty marker: an unset value and an explicit 0 both read
     * back as 0.
     */
    private int altapor;
    private Date fecha;
    private Date hora;
    /**
     * idoficina is text like the d_ and c_ fields even though it is declared after the Date
     * fields, and getIdoficina applies the same null-to-"" rule.
     */
    private String idoficina;
    
    public Codigospostalesrango(){
    }
    
    /**
     * Sets c_estado, c_mnpio and id_asenta_cpcons in that order. All three are Strings, so swapped
     * arguments compile silently. The other twelve String fields remain null internally but read
     * as "" until set.
     */
    public Codigospostalesrango(String c_estado, String c_mnpio, String id_asenta_cpcons){
        this();
this.c_estado = c_estado;
this.c_mnpio = c_mnpio;
this.id_asenta_cpcons = id_asenta_cpcons;
            }
     
    public void setD_codigo(String d_codigo){
        this.d_codigo=d_codigo;
    }
    
    public void setD_asenta(String d_asenta){
        this.d_asenta=d_asenta;
    }
    
    public void setD_tipo_asenta(String d_tipo_asenta){
        this.d_tipo_asenta=d_tipo_asenta;
    }
    
    public void setD_mnpio(String d_mnpio){
        this.d_mnpio=d_mnpio;
    }
    
    public void setD_estado(String d_estado){
        this.d_estado=d_estado;
    }
    
    public void setD_ciudad(String d_ciudad){
        this.d_ciudad=d_ciudad;
    }
    
    /**
     * d_CP and c_CP are separate fields with separate setters, so setting one never changes the
     * other or d_codigo.
     */
    public void setD_CP(String d_CP){
        this.d_CP=d_CP;
    }
    
    public void setC_estado(String c_estado){
        this.c_estado=c_estado;
    }
    
    public void setC_oficina(String c_oficina){
        this.c_oficina=c_oficina;
    }
    
    public void setC_CP(String c_CP){
        this.c_CP=c_CP;
    }
    
    public void setC_tipo_asenta(String c_tipo_asenta){
        this.c_tipo_asenta=c_tipo_asenta;
    }
    
    public void setC_mnpio(String c_mnpio){
        this.c_mnpio=c_mnpio;
    }
    
    public void setId_asenta_cpcons(String id_asenta_cpcons){
        this.id_asenta_cpcons=id_asenta_cpcons;
    }
    
    public void setD_zona(String d_zona){
        this.d_zona=d_zona;
    }
    
    public void setAltapor(int altapor){
        this.altapor=altapor;
    }
    
    public void setFecha(Date fecha){
        this.fecha=fecha;
    }
    
    public void setHora(Date hora){
        this.hora=hora;
    }
    
    public void setIdoficina(String idoficina){
        this.idoficina=idoficina;
    }
    
    public String getD_codigo(){
        if(d_codigo==null)
            return "";
        return d_codigo;
    }
    
    public String getD_asenta(){
        if(d_asenta==null)
            return "";
        return d_asenta;
    }
    
    public String getD_tipo_asenta(){
        if(d_tipo_asenta==null)
            return "";
        return d_tipo_asenta;
    }
    
    public String getD_mnpio(){
        if(d_mnpio==null)
            return "";
        return d_mnpio;
    }
    
    public String getD_estado(){
        if(d_estado==null)
            return "";
        return d_estado;
    }
    
    public String getD_ciudad(){
        if(d_ciudad==null)
            return "";
        return d_ciudad;
    }
    
    public String getD_CP(){
        if(d_CP==null)
            return "";
        return d_CP;
    }
    
    public String getC_estado(){
        if(c_estado==null)
            return "";
        return c_estado;
    }
    
    public String getC_oficina(){
        if(c_oficina==null)
            return "";
        return c_oficina;
    }
    
    public String getC_CP(){
        if(c_CP==null)
            return "";
        return c_CP;
    }
    
    public String getC_tipo_asenta(){
        if(c_tipo_asenta==null)
            return "";
        return c_tipo_asenta;
    }
    
    public String getC_mnpio(){
        if(c_mnpio==null)
            return "";
        return c_mnpio;
    }
    
    public String getId_asenta_cpcons(){
        if(id_asenta_cpcons==null)
            return "";
        return id_asenta_cpcons;
    }
    
    public String getD_zona(){
        if(d_zona==null)
            return "";
        return d_zona;
    }
    
    public int getAltapor(){
        return altapor;
    }
    
    /**
     * Returns the stored Date object itself, not a copy, so changing it through the returned
     * reference changes this record's fecha. getHora behaves the same way.
     */
    public Date getFecha(){
        return fecha;
    }
    
    public Date getHora(){
        return hora;
    }
    
    public String getIdoficina(){
        if(idoficina==null)
            return "";
        return idoficina;
    }
    
    }
