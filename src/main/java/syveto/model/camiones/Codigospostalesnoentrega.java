/*
 * Holds one record of three text fields, an int estatus, an int idpersonal and two Date values,
 * with no behaviour beyond get and set. The text getters turn a null field into the empty string,
 * so callers can compare or concatenate without checking for null. The int getters read 0 and the
 * Date getters read null until their setters run.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Codigospostalesnoentrega implements GenericModel{
    
    private String d_codigo;
    private String d_mnpio;
    private String d_estado;
    private int estatus;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    
    public Codigospostalesnoentrega(){
    }
    
    /**
     * Fills only the three text fields, in parameter order d_codigo, d_mnpio, d_estado. Because
     * all three are Strings, swapped arguments still compile. estatus and idpersonal stay 0, and
     * fecha and hora stay null.
     */
    public Codigospostalesnoentrega(String d_codigo, String d_mnpio, String d_estado){
        this();
this.d_codigo = d_codigo;
this.d_mnpio = d_mnpio;
this.d_estado = d_estado;
            }
     
    public void setD_codigo(String d_codigo){
        this.d_codigo=d_codigo;
    }
    
    public void setD_mnpio(String d_mnpio){
        this.d_mnpio=d_mnpio;
    }
    
    public void setD_estado(String d_estado){
        this.d_estado=d_estado;
    }
    
    public void setEstatus(int estatus){
        this.estatus=estatus;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal=idpersonal;
    }
    
    public void setFecha(Date fecha){
        this.fecha=fecha;
    }
    
    public void setHora(Date hora){
        this.hora=hora;
    }
    
    public String getD_codigo(){
        if(d_codigo==null)
            return "";
        return d_codigo;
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
    
    public int getEstatus(){
        return estatus;
    }
    
    public int getIdpersonal(){
        return idpersonal;
    }
    
    public Date getFecha(){
        return fecha;
    }
    
    public Date getHora(){
        return hora;
    }
    
    }
