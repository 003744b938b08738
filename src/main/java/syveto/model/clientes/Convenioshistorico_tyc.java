/*
 * Holds one historical snapshot of convenio data: it has the same fields, with the same names and
 * types, as Convenios_tyc's block from idconvenio to observaciones, plus its own idconveniomod.
 * Values go in through setters and come out through getters with no logic in between. String
 * getters turn null into an empty string, while the int, double and Date getters return the stored
 * value, so a Date may come back null. No constructor or method here takes a Convenios_tyc, so
 * each field has to be set one by one.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Convenioshistorico_tyc implements GenericModel
{

	/**
	 * idconveniomod is the one field that Convenios_tyc lacks, and it is the only field the
	 * one-argument constructor sets.
	 */
	private int idconveniomod;
	private int idconvenio;
	/**
	 * idconvenio and versionconv are ordinary fields filled by setters here; unlike in
	 * Convenios_tyc, no constructor takes them.
	 */
	private int versionconv;
	private int idcliente;
	private String idoficinacliente;
	private int idciudad;
	private int idestado;
	private String domicilio;
	private String colonia;
	private String giro;
	private String rfc;
	private String telefono;
	private String representante;
	private String correo;
	private String puesto;
	private String telefonorep;
	private Date fechainicio;
	private Date fechafin;
	private double porcentajeseguro;
	private int estatus;
	private int idpersonal;
	private String idoficina;
	private Date fechaalta;
	private Date horaalta;
	private int idpersonalmod;
	private Date fechamod;
	private Date horamod;
	private String observaciones;
	
	/**
	 * Leaves every field at its Java default of 0, 0.0 or null.
	 */
	public Convenioshistorico_tyc() {
	}

	public Convenioshistorico_tyc(int idconveniomod) {
		// Runs the empty constructor and then stores idconveniomod; new Convenioshistorico_tyc(9)
		// gives getIdconveniomod() 9, and getIdconvenio() returns 0 until setIdconvenio is called.
		this();
		this.idconveniomod = idconveniomod;
	}

	public void setIdconveniomod(int idconveniomod) {
		this.idconveniomod = idconveniomod;
	}

	public void setIdconvenio(int idconvenio) {
		this.idconvenio = idconvenio;
	}

	public void setVersionconv(int versionconv) {
		this.versionconv = versionconv;
	}

	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}

	public void setIdoficinacliente(String idoficinacliente) {
		this.idoficinacliente = idoficinacliente;
	}

	public void setIdciudad(int idciudad) {
		this.idciudad = idciudad;
	}

	public void setIdestado(int idestado) {
		this.idestado = idestado;
	}

	public void setDomicilio(String domicilio) {
		this.domicilio = domicilio;
	}

	public void setColonia(String colonia) {
		this.colonia = colonia;
	}

	public void setGiro(String giro) {
		this.giro = giro;
	}

	public void setRfc(String rfc) {
		this.rfc = rfc;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public void setRepresentante(String representante) {
		this.representante = representante;
	}

	public void setCorreo(String correo) {
		this.correo = correo;
	}

	public void setPuesto(String puesto) {
		this.puesto = puesto;
	}

	public void setTelefonorep(String telefonorep) {
		this.telefonorep = telefonorep;
	}

	/**
	 * The Date setters store the caller's reference rather than a copy, so a later change made to
	 * that Date object is seen here as well.
	 */
	public void setFechainicio(Date fechainicio) {
		this.fechainicio = fechainicio;
	}

	public void setFechafin(Date fechafin) {
		this.fechafin = fechafin;
	}

	public void setPorcentajeseguro(double porcentajeseguro) {
		this.porcentajeseguro = porcentajeseguro;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setFechaalta(Date fechaalta) {
		this.fechaalta = fechaalta;
	}

	public void setHoraalta(Date horaalta) {
		this.horaalta = horaalta;
	}

	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public int getIdconveniomod() {
		return idconveniomod;
	}

	public int getIdconvenio() {
		return idconvenio;
	}

	public int getVersionconv() {
		return versionconv;
	}

	public int getIdcliente() {
		return idcliente;
	}

	public String getIdoficinacliente() {
		// Each String getter in this class returns "" when its field is null and the stored text
		// otherwise, so an unset value and one set to "" look the same to callers.
		if(idoficinacliente == null)
		{
			return "";
		}
		else
		{
			return idoficinacliente;
		}
	}

	public int getIdciudad() {
		return idciudad;
	}

	public int getIdestado() {
		return idestado;
	}

	public String getDomicilio() {
		if(domicilio == null)
		{
			return "";
		}
		else
		{
			return domicilio;
		}		
	}

	public String getColonia() {
		if(colonia == null)
		{
			return "";
		}
		else
		{
			return colonia;
		}
	}

	public String getGiro() {
		if(giro == null)
		{
			return "";
		}
		else
		{
			return giro;
		}
		
	}

	public String getRfc() {
		if(rfc == null)
		{
			return "";
		}
		else
		{
			return rfc;
		}	
	}

	public String getTelefono() {
		if(telefono == null)
		{
			return "";
		}
		else
		{
			return telefono;
		}
		
	}

	public String getRepresentante() {
		if(representante == null)
		{
			return "";
		}
		else
		{
			return representante;
		}
	
	}

	public String getCorreo() {
		if(correo == null)
		{
			return "";
		}
		else
		{
			return correo;
		}
		
	}

	public String getPuesto() {
		if(puesto == null)
		{
			return "";
		}
		else
		{
			return puesto;
		}
	
	}

	public String getTelefonorep() {
		if(telefonorep == null)
		{
			return "";
		}
		else
		{
			return telefonorep;
		}
	}

	/**
	 * Unlike the String getters, the Date getters return null when nothing was set.
	 */
	public Date getFechainicio() {
		return fechainicio;
	}

	public Date getFechafin() {
		return fechafin;
	}

	public double getPorcentajeseguro() {
		return porcentajeseguro;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public String getIdoficina() {
		if(idoficina == null)
		{
			return "";
		}
		else
		{
			return idoficina;
		}
	
	}

	public Date getFechaalta() {
		return fechaalta;
	}

	public Date getHoraalta() {
		return horaalta;
	}

	public int getIdpersonalmod() {
		return idpersonalmod;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

	public String getObservaciones() {
		if(observaciones == null)
		{
			return "";
		}
		else
		{
			return observaciones;
		}
	
	}

}
