/*
 * Holds one record: the five key fields, the fechamod and horamod dates, the payment dates,
 * diaspagados, salary values, four totals, and three text fields. Everything is stored and
 * returned unchanged, with no derivation between fields. The String getters return an empty string
 * for null. The Date getters return null when a date is unset, and the numeric getters return 0.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Cfdinominaliq implements GenericModel{
	
	private String idper_fac;
	private int idempresa;
	private String tabla;
	private int idtipo;
	private int idnomina_liq;
	private Date fechamod;
	/**
	 * horamod is kept as its own Date rather than being combined with fechamod. Each is returned
	 * exactly as set.
	 */
	private Date horamod;
	private Date fechapago;
	/**
	 * Nothing checks that fechainicialpago falls on or before fechafinalpago. Nothing checks that
	 * diaspagados matches the number of days between them either.
	 */
	private Date fechainicialpago;
	private Date fechafinalpago;
	/**
	 * Stored as a double, so a fractional count such as 7.5 is kept exactly as set.
	 */
	private double diaspagados;
	private int idperiodicidad;
	private double salariobase;
	private double sdi;
	/**
	 * These four totals are independent of one another. None is computed here from the others or
	 * from salariobase.
	 */
	private double totalgravadoper;
	private double totalexcentoper;
	private double totalgravadoded;
	private double totalexcentoded;
	private String puesto;
	private String clave_entfed;
	private String curpemisor;
	
	public Cfdinominaliq() {
		
	}

	/**
	 * The argument order is idper_fac, idempresa, tabla, idtipo, idnomina_liq. The last two are
	 * both int, so passing them swapped still compiles and stores each value in the other's field.
	 */
	public Cfdinominaliq(String idper_fac, int idempresa, String tabla, int idtipo, int idnomina_liq) {
		this();
		this.idper_fac = idper_fac;
		this.idempresa = idempresa;
		this.tabla = tabla;
		this.idtipo = idtipo;
		this.idnomina_liq = idnomina_liq;
	}

	public void setIdper_fac(String idper_fac) {
		this.idper_fac = idper_fac;
	}

	public void setIdempresa(int idempresa) {
		this.idempresa = idempresa;
	}

	public void setTabla(String tabla) {
		this.tabla = tabla;
	}

	public void setIdtipo(int idtipo) {
		this.idtipo = idtipo;
	}

	public void setIdnomina_liq(int idnomina_liq) {
		this.idnomina_liq = idnomina_liq;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public void setFechapago(Date fechapago) {
		this.fechapago = fechapago;
	}

	public void setFechainicialpago(Date fechainicialpago) {
		this.fechainicialpago = fechainicialpago;
	}

	public void setFechafinalpago(Date fechafinalpago) {
		this.fechafinalpago = fechafinalpago;
	}

	public void setDiaspagados(double diaspagados) {
		this.diaspagados = diaspagados;
	}

	public void setIdperiodicidad(int idperiodicidad) {
		this.idperiodicidad = idperiodicidad;
	}

	public void setSalariobase(double salariobase) {
		this.salariobase = salariobase;
	}

	public void setSdi(double sdi) {
		this.sdi = sdi;
	}

	public void setTotalgravadoper(double totalgravadoper) {
		this.totalgravadoper = totalgravadoper;
	}

	public void setTotalexcentoper(double totalexcentoper) {
		this.totalexcentoper = totalexcentoper;
	}

	public void setTotalgravadoded(double totalgravadoded) {
		this.totalgravadoded = totalgravadoded;
	}

	public void setTotalexcentoded(double totalexcentoded) {
		this.totalexcentoded = totalexcentoded;
	}

	public void setPuesto(String puesto) {
		this.puesto = puesto;
	}

	public void setClave_entfed(String clave_entfed) {
		this.clave_entfed = clave_entfed;
	}

	public void setCurpemisor(String curpemisor) {
		this.curpemisor = curpemisor;
	}

	/**
	 * Returns "" in place of null, so an unset key looks the same as an empty one.
	 */
	public String getIdper_fac() {
		if(this.idper_fac == null)
			return "";
		return this.idper_fac;
	}

	public int getIdempresa() {
		return this.idempresa;
	}

	public String getTabla() {
		if(this.tabla == null)
			return "";
		return this.tabla;
	}

	public int getIdtipo() {
		return this.idtipo;
	}

	public int getIdnomina_liq() {
		return this.idnomina_liq;
	}

	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}

	public Date getFechapago() {
		return this.fechapago;
	}

	public Date getFechainicialpago() {
		return this.fechainicialpago;
	}

	public Date getFechafinalpago() {
		return this.fechafinalpago;
	}

	public double getDiaspagados() {
		return this.diaspagados;
	}

	public int getIdperiodicidad() {
		return this.idperiodicidad;
	}

	public double getSalariobase() {
		return this.salariobase;
	}

	public double getSdi() {
		return this.sdi;
	}

	public double getTotalgravadoper() {
		return this.totalgravadoper;
	}

	public double getTotalexcentoper() {
		return this.totalexcentoper;
	}

	public double getTotalgravadoded() {
		return this.totalgravadoded;
	}

	public double getTotalexcentoded() {
		return this.totalexcentoded;
	}

	/**
	 * puesto may legitimately be unset, and callers then receive "" rather than null.
	 */
	public String getPuesto() {
		if(this.puesto == null)
			return "";
		return this.puesto;
	}

	public String getClave_entfed() {
		if(this.clave_entfed == null)
			return "";
		return this.clave_entfed;
	}

	public String getCurpemisor() {
		if(this.curpemisor == null)
			return "";
		return this.curpemisor;
	}
	
}
