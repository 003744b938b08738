/*
 * Holds one record's values as private fields, filled through setters and read back through
 * getters, with no logic linking one field to another. The no-argument constructor leaves every
 * field at its Java default. The one-argument constructor delegates to it before storing idnomina.
 * Setters store whatever they are given, including null, without checks. Each String getter turns
 * a null field into "", while int and double getters return the raw value, so an unset number
 * reads as 0 or 0.0.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

/**
 * Implements GenericModel, so instances can be passed wherever that type is expected; the class
 * itself adds nothing beyond field access.
 */
public class Nominas implements GenericModel{
	private String idnomina;
	private String razonsocial;
	private String apepaterno;
	private String apematerno;
	private String nombre;
	private String calle;
	/**
	 * Held as an int, unlike the String address parts around it, so a value such as "12-B" cannot
	 * be stored, and an unset number reads back as 0.
	 */
	private int noexterior;
	private String nointerior;
	private String colonia;
	private String delegacion;
	private int ciudad;
	private String regimss;
	private String rfc;
	private String reginfona;
	private String nomreplegal;
	private String rfcreplegal;
	/**
	 * Stored as a binary double, so a decimal such as 0.1 is kept only approximately; the same
	 * holds for impnomina, impnominaa and iscas below.
	 */
	private double factorisr;
	private int idzona;
	private int status;
	private String cuenta;
	private double impnomina;
	private double impnominaa;
	private double iscas;
	private String idoficina;
	/**
	 * An int postal code loses leading zeros: a code read as the text "01000" and parsed to int is
	 * stored and returned as 1000.
	 */
	private int cp;
	private int contestado;
	private int tipolayout;
	private int omitevalidacionprestamos;
	private String cuentatransferencia;
	private String cuentacargofiscal;
	private String cuentacargocontestado;
	private int tipopolizafiscal;
	private int fichascontestado;
	private int idpuesto;

	/**
	 * Leaves all String fields null and all numbers zero; the getters then report "" and 0 rather
	 * than failing.
	 */
	public Nominas(){

	}

	/**
	 * Calls this() first so that any setup later added to the no-argument constructor also runs
	 * here; every field other than idnomina keeps its default.
	 */
	public Nominas(String idnomina){
		this();
		this.idnomina = idnomina;
	}

	/**
	 * Like every setter in this class, stores the argument as is; a null passed here is later read
	 * back as "" by getIdnomina.
	 */
	public void setIdnomina(String idnomina){
		this.idnomina = idnomina;
	}

	public void setRazonsocial(String razonsocial){
		this.razonsocial = razonsocial;
	}

	public void setApepaterno(String apepaterno){
		this.apepaterno = apepaterno;
	}

	public void setApematerno(String apematerno){
		this.apematerno = apematerno;
	}

	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	public void setCalle(String calle){
		this.calle = calle;
	}

	public void setNoexterior(int noexterior){
		this.noexterior = noexterior;
	}

	public void setNointerior(String nointerior){
		this.nointerior = nointerior;
	}

	public void setColonia(String colonia){
		this.colonia = colonia;
	}

	public void setDelegacion(String delegacion){
		this.delegacion = delegacion;
	}

	public void setCiudad(int ciudad){
		this.ciudad = ciudad;
	}

	public void setRegimss(String regimss){
		this.regimss = regimss;
	}

	public void setRfc(String rfc){
		this.rfc = rfc;
	}

	public void setReginfona(String reginfona){
		this.reginfona = reginfona;
	}

	public void setNomreplegal(String nomreplegal){
		this.nomreplegal = nomreplegal;
	}

	public void setRfcreplegal(String rfcreplegal){
		this.rfcreplegal = rfcreplegal;
	}

	public void setFactorisr(double factorisr){
		this.factorisr = factorisr;
	}

	public void setIdzona(int idzona){
		this.idzona = idzona;
	}

	public void setStatus(int status){
		this.status = status;
	}

	public void setCuenta(String cuenta){
		this.cuenta = cuenta;
	}

	public void setImpnomina(double impnomina){
		this.impnomina = impnomina;
	}

	public void setImpnominaa(double impnominaa){
		this.impnominaa = impnominaa;
	}

	public void setIscas(double iscas){
		this.iscas = iscas;
	}

	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	public void setCp(int cp){
		this.cp = cp;
	}

	public void setContestado(int contestado){
		this.contestado = contestado;
	}

	public void setTipolayout(int tipolayout){
		this.tipolayout = tipolayout;
	}

	public void setOmitevalidacionprestamos(int omitevalidacionprestamos){
		this.omitevalidacionprestamos = omitevalidacionprestamos;
	}

	public void setCuentatransferencia(String cuentatransferencia){
		this.cuentatransferencia = cuentatransferencia;
	}

	public void setCuentacargofiscal(String cuentacargofiscal){
		this.cuentacargofiscal = cuentacargofiscal;
	}

	public void setCuentacargocontestado(String cuentacargocontestado){
		this.cuentacargocontestado = cuentacargocontestado;
	}

	public void setTipopolizafiscal(int tipopolizafiscal){
		this.tipopolizafiscal = tipopolizafiscal;
	}

	public void setFichascontestado(int fichascontestado){
		this.fichascontestado = fichascontestado;
	}

	public void setIdpuesto(int idpuesto){
		this.idpuesto = idpuesto;
	}

	/**
	 * Returns "" for a null field, so callers can concatenate or compare the result without a null
	 * check, but they cannot tell an unset id from one set to "".
	 */
	public String getIdnomina(){
		if(this.idnomina==null)
			return "";
		else
			return this.idnomina;
	}

	public String getRazonsocial(){
		if(this.razonsocial==null)
			return "";
		else
			return this.razonsocial;
	}

	public String getApepaterno(){
		if(this.apepaterno==null)
			return "";
		else
			return this.apepaterno;
	}

	public String getApematerno(){
		if(this.apematerno==null)
			return "";
		else
			return this.apematerno;
	}

	public String getNombre(){
		if(this.nombre==null)
			return "";
		else
			return this.nombre;
	}

	public String getCalle(){
		if(this.calle==null)
			return "";
		else
			return this.calle;
	}

	/**
	 * Primitive getters such as this one have no unset marker: a field never assigned and one
	 * assigned 0 both return 0.
	 */
	public int getNoexterior(){
		return this.noexterior;
	}

	public String getNointerior(){
		if(this.nointerior==null)
			return "";
		else
			return this.nointerior;
	}

	public String getColonia(){
		if(this.colonia==null)
			return "";
		else
			return this.colonia;
	}

	public String getDelegacion(){
		if(this.delegacion==null)
			return "";
		else
			return this.delegacion;
	}

	public int getCiudad(){
		return this.ciudad;
	}

	public String getRegimss(){
		if(this.regimss==null)
			return "";
		else
			return this.regimss;
	}

	public String getRfc(){
		if(this.rfc==null)
			return "";
		else
			return this.rfc;
	}

	public String getReginfona(){
		if(this.reginfona==null)
			return "";
		else
			return this.reginfona;
	}

	public String getNomreplegal(){
		if(this.nomreplegal==null)
			return "";
		else
			return this.nomreplegal;
	}

	public String getRfcreplegal(){
		if(this.rfcreplegal==null)
			return "";
		else
			return this.rfcreplegal;
	}

	public double getFactorisr(){
		return this.factorisr;
	}

	public int getIdzona(){
		return this.idzona;
	}

	/**
	 * Returns the stored int untouched; no range is enforced, so any int passed to setStatus comes
	 * back here.
	 */
	public int getStatus(){
		return this.status;
	}

	public String getCuenta(){
		if(this.cuenta==null)
			return "";
		else
			return this.cuenta;
	}

	public double getImpnomina(){
		return this.impnomina;
	}

	public double getImpnominaa(){
		return this.impnominaa;
	}

	public double getIscas(){
		return this.iscas;
	}

	public String getIdoficina(){
		if(this.idoficina==null)
			return "";
		else
			return this.idoficina;
	}

	public int getCp(){
		return this.cp;
	}

	public int getContestado(){
		return this.contestado;
	}

	public int getTipolayout(){
		return this.tipolayout;
	}

	public int getOmitevalidacionprestamos(){
		return this.omitevalidacionprestamos;
	}

	public String getCuentatransferencia(){
		if(this.cuentatransferencia==null)
			return "";
		else
			return this.cuentatransferencia;
	}

	public String getCuentacargofiscal(){
		if(this.cuentacargofiscal==null)
			return "";
		else
			return this.cuentacargofiscal;
	}

	public String getCuentacargocontestado(){
		if(this.cuentacargocontestado==null)
			return "";
		else
			return this.cuentacargocontestado;
	}

	public int getTipopolizafiscal(){
		return this.tipopolizafiscal;
	}

	public int getFichascontestado(){
		return this.fichascontestado;
	}

	public int getIdpuesto(){
		return this.idpuesto;
	}

} // Fin de la clase Nominas
