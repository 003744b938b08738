/*
 * Holds one Facturaos row as mutable fields with getters and setters under GenericModel. Its four
 * String getters return an empty string for null, while the Date getters return null when unset.
 * Amount fields are independent doubles: no total is computed from subtotal, iva, retencion or
 * abono, so any such figure must be worked out by the caller.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo para la tabla Facturaos
 */

public class Facturaos implements GenericModel {
    private int idfactura;
    private String folio;
    private int clave_socio;
    /**
     * fechafactura is separate from fecha; each is set and read on its own, and neither getter
     * substitutes a default for null.
     */
    private Date fechafactura;
    /**
     * iva, retencion, subtotal and abono are doubles, so values like 100.10 are not stored
     * exactly; setIva and the other setters keep the value as passed, without rounding.
     */
    private double iva;
    private double retencion;
    private double subtotal;
    private double abono;
    private int estatus;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    private int tipofactura;
    private String serie;
    private String dirxml;
    private int estatussat;
    private int metodopago;
    private String nocuentapago;

    public Facturaos(){
    }

    /**
     * Sets idfactura only; clave_socio, estatus, tipofactura, estatussat, metodopago and
     * idpersonal stay 0, the doubles 0.0 and the Strings and Dates null.
     */
    public Facturaos(int idfactura){
        this();
        this.idfactura = idfactura;
    }

    public void setIdfactura(int idfactura){
        this.idfactura = idfactura;
    }
    public void setFolio(String folio){
        this.folio = folio;
    }
    public void setClave_socio(int clave_socio){
        this.clave_socio = clave_socio;
    }
    public void setFechafactura(Date fechafactura){
        this.fechafactura = fechafactura;
    }
    public void setIva(double iva){
        this.iva = iva;
    }
    public void setRetencion(double retencion){
        this.retencion = retencion;
    }
    public void setSubtotal(double subtotal){
        this.subtotal = subtotal;
    }
    public void setAbono(double abono){
        this.abono = abono;
    }
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    public void setFecha(Date fecha){
        this.fecha = fecha;
    }
    public void setHora(Date hora){
        this.hora = hora;
    }
    public void setTipofactura(int tipofactura){
        this.tipofactura = tipofactura;
    }
    public void setSerie(String serie){
        this.serie = serie;
    }
    public void setDirxml(String dirxml){
        this.dirxml = dirxml;
    }
    public void setEstatussat(int estatussat){
        this.estatussat = estatussat;
    }
    public void setMetodopago(int metodopago){
        this.metodopago = metodopago;
    }
    public void setNocuentapago(String nocuentapago){
        this.nocuentapago = nocuentapago;
    }
    public int getIdfactura(){
        return idfactura;
    }
    public String getFolio(){
        if( this.folio==null ){
            return "";
        }
        return folio;
    }
    public int getClave_socio(){
        return clave_socio;
    }
    public Date getFechafactura(){
        return fechafactura;
    }
    public double getIva(){
        return iva;
    }
    public double getRetencion(){
        return retencion;
    }
    public double getSubtotal(){
        return subtotal;
    }
    public double getAbono(){
        return abono;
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
    public int getTipofactura(){
        return tipofactura;
    }
    public String getSerie(){
        if( this.serie==null ){
            return "";
        }
        return serie;
    }
    /**
     * dirxml is returned as an empty string when unset, so an empty result means it was never set,
     * was set to null, or was set to an empty string.
     */
    public String getDirxml(){
        if( this.dirxml==null ){
            return "";
        }
        return dirxml;
    }
    public int getEstatussat(){
        return estatussat;
    }
    public int getMetodopago(){
        return metodopago;
    }
    public String getNocuentapago(){
        if( this.nocuentapago==null ){
            return "";
        }
        return nocuentapago;
    }
}
