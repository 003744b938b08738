/*
 * Holds one Abono's values in mutable fields, each with a plain setter and getter and no
 * validation or cross-field checks. String getters turn a null field into "", while Date getters
 * return whatever was stored, including null. Numeric fields stay 0 or 0.0 until set, so an unset
 * id cannot be told apart from a stored zero.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * No serialVersionUID is declared, and the annotation only silences the serial warning about that.
 */
@SuppressWarnings("serial")
public class Abono implements GenericModel{
	private long idabono;
	private String idoficina;
	private String idcuenta;
	private int idcliente;
	private String idoficinacliente;
	private long idpoliza;
	private int idinforme;	
	private String tabla;
	private Date fecha_cap;
	private double importe;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	
	public Abono(){
	}
	
	/**
	 * Runs the empty constructor, then sets only the id: new Abono(5) gives getIdabono() 5,
	 * getIdcliente() 0 and getTabla() "".
	 */
	public Abono(long idabono){
		this();		
		this.idabono =idabono;
	}
	
	public void setIdabono(long idabono){
			this.idabono=idabono;
	}
	public void setIdoficina(String idoficina){
			this.idoficina=idoficina;
	}
	public void setIdcuenta(String idcuenta){
			this.idcuenta=idcuenta;
	}
	public void setIdcliente(int idcliente){
			this.idcliente=idcliente;
	}
	public void setIdoficinacliente(String idoficinacliente){
			this.idoficinacliente=idoficinacliente;
	}
	public void setIdpoliza(long idpoliza){
			this.idpoliza=idpoliza;
	}
	public void setIdinforme(int idinforme){
			this.idinforme=idinforme;
	}
	public void setTabla(String tabla){
			this.tabla=tabla;
	}
	public void setFecha_cap(Date fecha_cap){
			this.fecha_cap=fecha_cap;
	}
	public void setImporte(double importe){
			this.importe=importe;
	}
	public void setIdpersonal(int idpersonal){
			this.idpersonal=idpersonal;
	}
	public void setFechamod(Date fechamod){
			this.fechamod=fechamod;
	}
	public void setHoramod(Date horamod){
			this.horamod=horamod;
	}
	
	public long getIdabono() {
		return idabono;
	}
	public String getIdoficina() {
		// Returning "" instead of null lets callers concatenate or compare without a null check;
		// after setIdoficina(null) this gives "".
		return (idoficina==null)?"":idoficina;
	}
	public String getIdcuenta() {
		return (idcuenta==null)?"":idcuenta;
	}
	public int getIdcliente() {
		return idcliente;
	}
	public String getIdoficinacliente() {
		return (idoficinacliente==null)?"":idoficinacliente;
	}
	public long getIdpoliza() {
		return idpoliza;
	}
	public int getIdinforme() {
		return idinforme;
	}
	public String getTabla() {
		return (tabla==null)?"":tabla;
	}
	public Date getFecha_cap() {
		return fecha_cap;
	}
	public double getImporte() {
		return importe;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	/**
	 * Returns the stored Date itself, not a copy, so changing it through the result also changes
	 * this object.
	 */
	public Date getFechamod() {
		return fechamod;
	}
	public Date getHoramod() {
		return horamod;
	}	
	
		
	}
