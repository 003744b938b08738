/*
 * Carries one sale-detail row: ids linking it to a folio, status, coordinator and unit; a set of
 * money amounts kept as double; sender and recipient rfc text; and a delivery fecha and hora.
 * Callers fill it through setters and read it through getters, and the class computes nothing. So
 * subtotal, iva, retencion and Total hold whatever was last set and are never checked against each
 * other. Every String getter turns null into an empty string, while the Date getters can return
 * null.
 */
package syveto.model.ventascallcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Detalleventa implements GenericModel{
    private int iddetalleventa;
    private int idfolio;
    private int idestatus;
    private int idcoordinadorlogistica;
    private int unidadasignada;
    /**
     * Money is held as double, so any sum a caller builds from these fields carries binary
     * rounding; for example 0.1 + 0.2 gives 0.30000000000000004, not 0.3.
     */
    private double montoflete;
    private double montorecoleccion;
    private double montoseguro;
    private double CDP;
    private String rfcremitente;
    private String rfcdestinatario;
    /**
     * The field is spelled Total with a capital T, but its accessors are getTotal and setTotal.
     * Under JavaBeans naming they give the property name total, which differs from the field in
     * case.
     */
    private double Total;
    private double cita;
    private double maniobras;
    private double entrega;
    private double demoras;
    private double subtotal;
    private double iva;
    private double retencion;
    private double capufe;
    private String descripcion;
    private String tipounidad;
    private double otraslineas;
    private double valordeclarado;
    /**
     * Both delivery values are full Date objects, and this class does not split date from time.
     * Each keeps whatever date and time parts the caller put in it.
     */
    private Date fechaentrega;
    private Date horaentrega;
    /**
     * Unlike the other ids, which are ints, this one is text; its getter maps null to an empty
     * string.
     */
    private String idoficinaremision;
    
    public Detalleventa(){
        
    }
    
    /**
     * Calls the empty constructor, which does nothing, then sets only the id. Amounts stay 0.0,
     * Strings stay null and Dates stay null until their setters run.
     */
    public Detalleventa(int iddetalleventa){
    	this();
    	this.iddetalleventa = iddetalleventa;
    }
    
    public void setIddetalleventa(int iddetalleventa){
	this.iddetalleventa = iddetalleventa;
    }
    
    public void setIdfolio(int idfolio){
	this.idfolio = idfolio;
    }
    
    public void setIdestatus(int idestatus){
	this.idestatus = idestatus;
    }
    
    public void setIdcoordinadorlogistica(int idcoordinadorlogistica){
	this.idcoordinadorlogistica=idcoordinadorlogistica;
    }
    
    public void setUnidadasignada(int unidadasignada){
	this.unidadasignada = unidadasignada;
    }
    
    public void setMontoflete(double montoflete){
	this.montoflete = montoflete;
    }
    
    public void setMontorecoleccion(double montorecoleccion){
	this.montorecoleccion = montorecoleccion;
    }
    
    public void setMontoseguro(double montoseguro){
	this.montoseguro = montoseguro;
    }
    
    public void setCDP(double CDP){
	this.CDP = CDP;
    }
    
    public void setRfcremitente( String rfcremitente){
	this.rfcremitente = rfcremitente;
    }
    
    public void setRfcdestinatario(String rfcdestinatario){
	this.rfcdestinatario = rfcdestinatario;
    }
    
    public void setTotal(double Total){
	this.Total = Total;
    }
    
    public void setCita(double cita){
	this.cita = cita;
    }
    
    public void setManiobras(double maniobras){
	this.maniobras = maniobras;
    }
    
    public void setEntrega(double entrega){
	this.entrega = entrega;
    }
    
    public void setDemoras(double demoras){
	this.demoras = demoras;
    }
    
    public void setSubtotal(double subtotal){
	this.subtotal = subtotal;
    }
    
    public void setIva(double iva){
	this.iva = iva;
    }
    
    public void setRetencion(double retencion){
	this.retencion = retencion;
    }
    
    public void setCapufe(double capufe){
	this.capufe = capufe;
    }
    
    public void setDescripcion(String descripcion){
	this.descripcion = descripcion;
    }
    
    public void setTipounidad(String tipounidad){
	this.tipounidad = tipounidad;
    }
    
    public void setOtraslineas(double otraslineas){
	this.otraslineas = otraslineas;
    }
    
    public void setValordeclarado(double valordeclarado){
	this.valordeclarado = valordeclarado;
    }
    
    public void setFechaentrega(Date fechaentrega){
	this.fechaentrega = fechaentrega;
    }
    
    /**
     * Stores the reference passed in, not a copy, so mutating that Date afterwards changes what
     * getHoraentrega returns.
     */
    public void setHoraentrega(Date horaentrega){
	this.horaentrega = horaentrega;
    }
    
    public void setIdoficinaremision (String idoficinaremision){
	this.idoficinaremision = idoficinaremision;
    }
    
    public int getIddetalleventa(){
	return this.iddetalleventa;
    }
    
    public int getIdfolio(){
	return this.idfolio;
    }
    
    /**
     * Reads 0 if setIdestatus was never called, the same as a status explicitly set to 0.
     */
    public int getIdestatus(){
	return this.idestatus;
    }
    
    public int getIdcoordinadorlogistica(){
	return this.idcoordinadorlogistica;
    }
    
    public int getUnidadasignada(){
	return this.unidadasignada;
    }
    
    public double getMontoflete(){
	return this.montoflete;
    }
    
    public double getMontorecoleccion(){
	return this.montorecoleccion;
    }
    
    public double getMontoseguro(){
	return this.montoseguro;
    }
    
    public double getCDP(){
	return this.CDP;
    }
    
    /**
     * Returns an empty string instead of null, so a value never set and one set to an empty string
     * read back identically.
     */
    public String getRfcremitente(){
    	if (this.rfcremitente == null) return "";
	return this.rfcremitente;
    }
    
    public String getRfcdestinatario(){
    	if (this.rfcdestinatario == null) return "";
	return this.rfcdestinatario;
    }
    
    public double getTotal(){
	return this.Total;
    }
    
    public double getCita(){
	return this.cita;
    }
    
    public double getManiobras(){
	return this.maniobras;
    }
    
    public double getEntrega(){
	return this.entrega;
    }
    
    public double getDemoras(){
	return this.demoras;
    }
    
    public double getSubtotal(){
	return this.subtotal;
    }
    
    public double getIva(){
	return this.iva;
    }
    
    public double getRetencion(){
	return this.retencion;
    }
    
    public double getCapufe(){
	return this.capufe;
    }
    
    public String getDescripcion(){
    	if (this.descripcion == null) return "";
	return this.descripcion;
    }
    
    public String getTipounidad(){
    	if (this.tipounidad == null) return "";
	return this.tipounidad;
    }
    
    public double getOtraslineas(){
	return this.otraslineas;
    }
    
    public double getValordeclarado(){
	return this.valordeclarado;
    }
    
    /**
     * Can return null when setFechaentrega was never called or was given null, unlike the String
     * getters here.
     */
    public Date getFechaentrega(){
	return this.fechaentrega;
    }
    
    public Date getHoraentrega(){
	return this.horaentrega;
    }
    
    public String getIdoficinaremision(){
    	if (this.idoficinaremision == null) return "";
	return this.idoficinaremision;
    }
    
}
