/*
 * Holds one Totalaccess record as a bean: text fields describing a card movement and its outcome,
 * a double total, and the link fields idsolicitud, idoficina, idpoliza, idpersonal and idbanco,
 * plus several dates. Each field has one setter and one getter with no validation, and no method
 * depends on another. Instances come from the no-argument constructor or the one taking idorden
 * and fecha, which sets just those two fields. Every String getter returns an empty string for
 * null, Date getters can return null, and numeric fields read as zero until set.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

import java.util.Date;

public class Totalaccess implements GenericModel { 
	private String idorden; 
	private Date fecha; 
	private Date hora; 
	private String movimiento; 
	private String estatustotalaccess; 
	/**
	 * total is a binary double, so decimal amounts are held only approximately, just like importe
	 * in Solicituddeposito.
	 */
	private double total; 
	private String numerotarjeta; 
	private String tipotarjeta; 
	private String emisor; 
	private String tarjetahabiente; 
	private String afiliacion; 
	private String autorizacion; 
	private String motivorechazo; 
	/**
	 * This is a long, matching the type of idsolicitud in Solicituddeposito, while idoficina below
	 * stays a String.
	 */
	private long idsolicitud; 
	private String idoficina; 
	private int idpoliza; 
	private Date fechaalta; 
	private Date horaalta; 
	private int idpersonal; 
	private int idbanco; 
	private Date fechaaplicacion; 
	public Totalaccess(){} 
	/**
	 * Assigns idorden and fecha after this(), and leaves hora null even though fecha is set. For
	 * example, new Totalaccess("A1", d) has getFecha() equal to d and getHora() equal to null.
	 */
	public Totalaccess(String idorden,Date fecha){
		this();
		this.idorden = idorden; 
		this.fecha = fecha; 
	} 
	public void setIdorden(String idorden){
		this.idorden = idorden; 
	} 
	public void setFecha(Date fecha){
		this.fecha = fecha; 
	} 
	public void setHora(Date hora){
		this.hora = hora; 
	} 
	public void setMovimiento(String movimiento){
		this.movimiento = movimiento; 
	} 
	public void setEstatustotalaccess(String estatustotalaccess){
		this.estatustotalaccess = estatustotalaccess; 
	} 
	public void setTotal(double total){
		this.total = total; 
	} 
	public void setNumerotarjeta(String numerotarjeta){
		this.numerotarjeta = numerotarjeta; 
	} 
	public void setTipotarjeta(String tipotarjeta){
		this.tipotarjeta = tipotarjeta; 
	} 
	public void setEmisor(String emisor){
		this.emisor = emisor; 
	} 
	public void setTarjetahabiente(String tarjetahabiente){
		this.tarjetahabiente = tarjetahabiente; 
	} 
	public void setAfiliacion(String afiliacion){
		this.afiliacion = afiliacion; 
	} 
	public void setAutorizacion(String autorizacion){
		this.autorizacion = autorizacion; 
	} 
	public void setMotivorechazo(String motivorechazo){
		this.motivorechazo = motivorechazo; 
	} 
	public void setIdsolicitud(long idsolicitud){
		this.idsolicitud = idsolicitud; 
	} 
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina; 
	} 
	public void setIdpoliza(int idpoliza){
		this.idpoliza = idpoliza; 
	} 
	public void setFechaalta(Date fechaalta){
		this.fechaalta = fechaalta; 
	} 
	public void setHoraalta(Date horaalta){
		this.horaalta = horaalta; 
	} 
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal; 
	} 
	public void setIdbanco(int idbanco){
		this.idbanco = idbanco; 
	} 
	public void setFechaaplicacion(Date fechaaplicacion){
		this.fechaaplicacion = fechaaplicacion; 
	} 
	public String getIdorden(){
		// Returns an empty string when idorden was never set, for example after using the
		// no-argument constructor, so it cannot be told apart from an idorden set to an empty
		// string.
		if(idorden==null) return "";
		return idorden;
	} 
	public Date getFecha(){
		// Returns the stored Date instance, or null if it is unset. A caller that changes the
		// returned object also changes this record.
		return fecha;
	} 
	public Date getHora(){
		return hora;
	} 
	public String getMovimiento(){
		if(movimiento==null) return "";
		return movimiento;
	} 
	public String getEstatustotalaccess(){
		if(estatustotalaccess==null) return "";
		return estatustotalaccess;
	} 
	public double getTotal(){
		return total;
	} 
	public String getNumerotarjeta(){
		// Like every other String getter here, this substitutes an empty string for null, and it
		// returns the stored text exactly as it was set.
		if(numerotarjeta==null) return "";
		return numerotarjeta;
	} 
	public String getTipotarjeta(){
		if(tipotarjeta==null) return "";
		return tipotarjeta;
	} 
	public String getEmisor(){
		if(emisor==null) return "";
		return emisor;
	} 
	public String getTarjetahabiente(){
		if(tarjetahabiente==null) return "";
		return tarjetahabiente;
	} 
	public String getAfiliacion(){
		if(afiliacion==null) return "";
		return afiliacion;
	} 
	public String getAutorizacion(){
		if(autorizacion==null) return "";
		return autorizacion;
	} 
	public String getMotivorechazo(){
		if(motivorechazo==null) return "";
		return motivorechazo;
	} 
	public long getIdsolicitud(){
		return idsolicitud;
	} 
	public String getIdoficina(){
		if(idoficina==null) return "";
		return idoficina;
	} 
	public int getIdpoliza(){
		return idpoliza;
	} 
	public Date getFechaalta(){
		return fechaalta;
	} 
	public Date getHoraalta(){
		return horaalta;
	} 
	public int getIdpersonal(){
		return idpersonal;
	} 
	public int getIdbanco(){
		return idbanco;
	} 
	public Date getFechaaplicacion(){
		return fechaaplicacion;
	} 
}
