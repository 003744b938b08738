/*
 * Holds one record of String, int and java.util.Date fields behind setters and getters, with no
 * logic across fields. The one-argument constructor runs the empty constructor, then stores
 * idoficina; everything else stays null or 0 until set. String getters replace null with "". The
 * Date getters and the int getters return the field directly, so a Date getter can return null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Oficinas implements GenericModel{
	private String idoficina;
	private int idciudad;
	private String prefijo;
	private String plaza;
	private String jefeoficina;
	private String calle;
	/**
	 * Unlike in Nominas, the exterior number and the postal code (cp) are Strings here, so values
	 * with letters or leading zeros are kept exactly as set.
	 */
	private String noexterior;
	private String nointerior;
	private String delegacion;
	private String colonia;
	private String cp;
	private String lada;
	private int difhora;
	/**
	 * The four time-of-day values are plain Strings with no format check; horamod below, by
	 * contrast, is a Date.
	 */
	private String horaentrada;
	private String horasalcom;
	private String horaentcom;
	private String horasalida;
	private String e_mail;
	private int idzona;
	private String cuenta;
	private int idpersonaalta;
	/**
	 * Date fields are stored by reference: the setter keeps the caller's object and the getter
	 * hands that same object back. Mutating it through setTime therefore changes this record too.
	 */
	private java.util.Date fechaalta;
	private String agenciade;
	private int ocurre;
	private java.util.Date fechamod;
	private java.util.Date horamod;

	/**
	 * All fields start null or zero; getFechaalta, getFechamod and getHoramod return null until
	 * their setters run.
	 */
	public Oficinas(){

	}

	public Oficinas(String idoficina){
		this();
		this.idoficina = idoficina;
	}

	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	public void setIdciudad(int idciudad){
		this.idciudad = idciudad;
	}

	public void setPrefijo(String prefijo){
		this.prefijo = prefijo;
	}

	public void setPlaza(String plaza){
		this.plaza = plaza;
	}

	public void setJefeoficina(String jefeoficina){
		this.jefeoficina = jefeoficina;
	}

	public void setCalle(String calle){
		this.calle = calle;
	}

	public void setNoexterior(String noexterior){
		this.noexterior = noexterior;
	}

	public void setNointerior(String nointerior){
		this.nointerior = nointerior;
	}

	public void setDelegacion(String delegacion){
		this.delegacion = delegacion;
	}

	public void setColonia(String colonia){
		this.colonia = colonia;
	}

	public void setCp(String cp){
		this.cp = cp;
	}

	public void setLada(String lada){
		this.lada = lada;
	}

	public void setDifhora(int difhora){
		this.difhora = difhora;
	}

	public void setHoraentrada(String horaentrada){
		this.horaentrada = horaentrada;
	}

	public void setHorasalcom(String horasalcom){
		this.horasalcom = horasalcom;
	}

	public void setHoraentcom(String horaentcom){
		this.horaentcom = horaentcom;
	}

	public void setHorasalida(String horasalida){
		this.horasalida = horasalida;
	}

	public void setE_mail(String e_mail){
		this.e_mail = e_mail;
	}

	public void setIdzona(int idzona){
		this.idzona = idzona;
	}

	public void setCuenta(String cuenta){
		this.cuenta = cuenta;
	}

	public void setIdpersonaalta(int idpersonaalta){
		this.idpersonaalta = idpersonaalta;
	}

	public void setFechaalta(java.util.Date fechaalta){
		this.fechaalta = fechaalta;
	}

	public void setAgenciade(String agenciade){
		this.agenciade = agenciade;
	}

	public void setOcurre(int ocurre){
		this.ocurre = ocurre;
	}

	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod){
		this.horamod = horamod;
	}

	/**
	 * Returns "" for null, so an office built with the no-argument constructor reports an empty id
	 * rather than throwing on use.
	 */
	public String getIdoficina(){
		if(this.idoficina==null)
			return "";
		else
			return this.idoficina;
	}

	public int getIdciudad(){
		return this.idciudad;
	}

	public String getPrefijo(){
		if(this.prefijo==null)
			return "";
		else
			return this.prefijo;
	}

	public String getPlaza(){
		if(this.plaza==null)
			return "";
		else
			return this.plaza;
	}

	public String getJefeoficina(){
		if(this.jefeoficina==null)
			return "";
		else
			return this.jefeoficina;
	}

	public String getCalle(){
		if(this.calle==null)
			return "";
		else
			return this.calle;
	}

	public String getNoexterior(){
		if(this.noexterior==null)
			return "";
		else
			return this.noexterior;
	}

	public String getNointerior(){
		if(this.nointerior==null)
			return "";
		else
			return this.nointerior;
	}

	public String getDelegacion(){
		if(this.delegacion==null)
			return "";
		else
			return this.delegacion;
	}

	public String getColonia(){
		if(this.colonia==null)
			return "";
		else
			return this.colonia;
	}

	public String getCp(){
		if(this.cp==null)
			return "";
		else
			return this.cp;
	}

	public String getLada(){
		if(this.lada==null)
			return "";
		else
			return this.lada;
	}

	public int getDifhora(){
		return this.difhora;
	}

	public String getHoraentrada(){
		if(this.horaentrada==null)
			return "";
		else
			return this.horaentrada;
	}

	public String getHorasalcom(){
		if(this.horasalcom==null)
			return "";
		else
			return this.horasalcom;
	}

	public String getHoraentcom(){
		if(this.horaentcom==null)
			return "";
		else
			return this.horaentcom;
	}

	public String getHorasalida(){
		if(this.horasalida==null)
			return "";
		else
			return this.horasalida;
	}

	/**
	 * Returns the text as set; nothing here checks that it is a valid address.
	 */
	public String getE_mail(){
		if(this.e_mail==null)
			return "";
		else
			return this.e_mail;
	}

	public int getIdzona(){
		return this.idzona;
	}

	public String getCuenta(){
		if(this.cuenta==null)
			return "";
		else
			return this.cuenta;
	}

	public int getIdpersonaalta(){
		return this.idpersonaalta;
	}

	/**
	 * Returns the stored Date itself, which is null if never set; callers that format it must
	 * check for null first.
	 */
	public java.util.Date getFechaalta(){
		return this.fechaalta;
	}

	public String getAgenciade(){
		if(this.agenciade==null)
			return "";
		else
			return this.agenciade;
	}

	/**
	 * Returns the int as stored, 0 when unset.
	 */
	public int getOcurre(){
		return this.ocurre;
	}

	public java.util.Date getFechamod(){
		return this.fechamod;
	}

	/**
	 * Returns null until setHoramod runs; like the other Date getters, it exposes the stored
	 * object rather than a copy.
	 */
	public java.util.Date getHoramod(){
		return this.horamod;
	}

} // Fin de la clase Oficinas
