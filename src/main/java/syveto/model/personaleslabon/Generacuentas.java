/*
 * Holds one record of plain fields for GenericModel use. Setters store values as given, and String
 * getters turn a stored null into an empty string. The int and Date getters return the field
 * unchanged, and no setter depends on another being called first.
 */
package syveto.model.personaleslabon;

import syveto.core.GenericModel;

import java.util.Date;

public class Generacuentas implements GenericModel {
	private int idgeneracuentas;
	private String nombre;
	private String apepaterno;
	private String apematerno;
	/**
	 * The int fields start at 0 until set, so a getter returning 0 cannot tell an unset value from
	 * an explicit 0.
	 */
	private int idpersonal;
	private int idpersonalalta;
	private int mayor;
	private String tabla;
	private String tipomovimiento;
	private int estatus;
	private String observaciones;
	private Date fechamod;
	private Date horamod;

	public Generacuentas() {
	
	}

	/**
	 * Runs the empty constructor first and then sets only idgeneracuentas; every other field keeps
	 * its default of 0 or null.
	 */
	public Generacuentas(int idgeneracuentas) {
		this();
		this.idgeneracuentas = idgeneracuentas;
	}

	public void setIdgeneracuentas(int idgeneracuentas){
		this.idgeneracuentas = idgeneracuentas;
	}

	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	public void setApepaterno(String apepaterno){
		this.apepaterno = apepaterno;
	}

	public void setApematerno(String apematerno){
		this.apematerno = apematerno;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setIdpersonalalta(int idpersonalalta){
		this.idpersonalalta = idpersonalalta;
	}

	public void setMayor(int mayor){
		this.mayor = mayor;
	}

	public void setTabla(String tabla){
		this.tabla = tabla;
	}

	public void setTipomovimiento(String tipomovimiento){
		this.tipomovimiento = tipomovimiento;
	}

	public void setEstatus(int estatus){
		this.estatus = estatus;
	}

	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}

	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}

	public int getIdgeneracuentas(){
		return idgeneracuentas;
	}

	/**
	 * Returns "" when nombre is null, for example after setNombre(null), so callers can use String
	 * methods on the result without a null check.
	 */
	public String getNombre(){
		if(nombre == null)
			return "";
		return nombre;
	}

	public String getApepaterno(){
		if(apepaterno == null)
			return "";
		return apepaterno;
	}

	public String getApematerno(){
		if(apematerno == null)
			return "";
		return apematerno;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public int getIdpersonalalta(){
		return idpersonalalta;
	}

	public int getMayor(){
		return mayor;
	}

	public String getTabla(){
		if(tabla == null)
			return "";
		return tabla;
	}

	public String getTipomovimiento(){
		if(tipomovimiento == null)
			return "";
		return tipomovimiento;
	}

	public int getEstatus(){
		return estatus;
	}

	public String getObservaciones(){
		if(observaciones == null)
			return "";
		return observaciones;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so changing it through the returned
	 * reference changes this record; it is null when never set.
	 */
	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

}
