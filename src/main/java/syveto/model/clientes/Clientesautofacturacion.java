/*
 * Plain GenericModel carrying one client record: identifiers, rfc and name parts, address fields,
 * contact data, tipopersona, payment fields and the fechamod/horamod pair. The two-argument
 * constructor sets only idcliente and idoficina. Every other field keeps its Java default (null,
 * or 0 for the int fields) until its setter runs. String getters turn null into an empty string,
 * while the int and Date getters return the field as stored.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Clientesautofacturacion implements GenericModel {
	private int idcliente;
	private String idoficina;
	private String rfc;
	private String razonsocial;
	private String apepaterno;
	private String apematerno;
	private String nombre;
	private String calle;
	private String noexterior;
	private String nointerior;
	private String colonia;
	private String delegacion;
	private String cp;
	/**
	 * Int fields such as idciudad and tipopersona have no unset marker, so an unassigned value
	 * reads as 0 from its getter.
	 */
	private int idciudad;
	private String telefono;
	private String web;
	private int tipopersona;
	private String metodopago;
	private String nocuentapago;
	/**
	 * fechamod and horamod are separate Date fields. Their setters store the reference passed in,
	 * so a caller that later mutates that Date also changes this model.
	 */
	private java.util.Date fechamod;
	private java.util.Date horamod;
		
	public Clientesautofacturacion(){}
	
	public Clientesautofacturacion(int idcliente, String idoficina){
		// Runs the empty no-argument constructor first, so any setup placed there also applies to
		// keyed instances.
		this();
		this.idcliente = idcliente;
		this.idoficina = idoficina;
	}
	
	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}
	public void setRfc(String rfc) {
		this.rfc = rfc;
	}
	public void setRazonsocial(String razonsocial) {
		this.razonsocial = razonsocial;
	}
	public void setApepaterno(String apepaterno) {
		this.apepaterno = apepaterno;
	}
	public void setApematerno(String apematerno) {
		this.apematerno = apematerno;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public void setCalle(String calle) {
		this.calle = calle;
	}
	public void setNoexterior(String noexterior) {
		this.noexterior = noexterior;
	}
	public void setNointerior(String nointerior) {
		this.nointerior = nointerior;
	}
	public void setColonia(String colonia) {
		this.colonia = colonia;
	}
	public void setDelegacion(String delegacion) {
		this.delegacion = delegacion;
	}
	public void setCp(String cp) {
		this.cp = cp;
	}
	public void setIdciudad(int idciudad) {
		this.idciudad = idciudad;
	}
	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}
	public void setWeb(String web) {
		this.web = web;
	}
	public void setTipopersona(int tipopersona) {
		this.tipopersona = tipopersona;
	}
	public void setMetodopago(String metodopago) {
		this.metodopago = metodopago;
	}
	public void setNocuentapago(String nocuentapago) {
		this.nocuentapago = nocuentapago;
	}
	public void setFechamod(java.util.Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setHoramod(java.util.Date horamod) {
		this.horamod = horamod;
	}
	public int getIdcliente() {
		return idcliente;
	}
	public String getIdoficina() {
		// The same null-to-empty mapping appears in every String getter below, so a field set to
		// null and one never set both read as "" and cannot be told apart through the getters.
		return (idoficina==null) ? "" : idoficina;
	}
	public String getRfc() {
		return (rfc==null) ? "" : rfc;
	}
	public String getRazonsocial() {
		return (razonsocial==null) ? "" : razonsocial;
	}
	public String getApepaterno() {
		return (apepaterno==null) ? "" : apepaterno;
	}
	public String getApematerno() {
		return (apematerno==null) ? "" : apematerno;
	}
	public String getNombre() {
		return (nombre==null) ? "" : nombre;
	}
	public String getCalle() {
		return (calle==null) ? "" : calle;
	}
	public String getNoexterior() {
		return (noexterior==null) ? "" : noexterior;
	}
	public String getNointerior() {
		return (nointerior==null) ? "" : nointerior;
	}
	public String getColonia() {
		return (colonia==null) ? "" : colonia;
	}
	public String getDelegacion() {
		return (delegacion==null) ? "" : delegacion;
	}
	public String getCp() {
		return (cp==null) ? "" : cp;
	}
	public int getIdciudad() {
		return idciudad;
	}
	public String getTelefono() {
		return (telefono==null) ? "" : telefono;
	}
	public String getWeb() {
		return (web==null) ? "" : web;
	}
	public int getTipopersona() {
		return tipopersona;
	}
	public String getMetodopago() {
		return (metodopago==null) ? "" : metodopago;
	}
	public String getNocuentapago() {
		return (nocuentapago==null) ? "" : nocuentapago;
	}
	public java.util.Date getFechamod() {
		// Unlike the String getters, the Date getters return null when unset, so callers must
		// check before formatting.
		return fechamod;
	}
	public java.util.Date getHoramod() {
		return horamod;
	}
}
