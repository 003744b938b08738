package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Tarifasconvenio2009
 * Clase que define los campos de la tabla tarifasconvenio_2009 en
 * la base de datos de Clientes
 */
public class Tarifasconvenio2009 implements GenericModel {

	/**
	 * iddestinoconvenio, tipomedida, idempaque and tipounidad together make the key, and the
	 * four-argument constructor sets all four.
	 */
	private int iddestinoconvenio;
	private int tipomedida;
	private int idempaque;
	private int tipounidad;
	/**
	 * cita, aplicacontiene, rangosfletes and rangosmaniobras are plain ints and read 0 when never
	 * set.
	 */
	private int cita;
	private int aplicacontiene;
	private int rangosfletes;
	/**
	 * Amounts are doubles, so arithmetic on them carries binary rounding: 0.1 + 0.2 gives
	 * 0.30000000000000004. Round before comparing or displaying totals.
	 */
	private double flete;
	private double fleteexpress;
	private int rangosmaniobras;
	private double maniobrascarga;
	private double maniobrasdescarga;
	private double costoentrega;
	private double costorecoleccion;
	private int idpersonal;
	/**
	 * fechamod and horamod are separate Date fields and start as null.
	 */
	private Date fechamod;
	private Date horamod;

	/*
	 * constructor default
	 */
	public Tarifasconvenio2009() {
	}

	/*
	 * constructor basado en llave unica de la tabla
	 * @param iddestinoconvenio PK
	 * @param tipomedida PK
	 * @param idempaque PK
	 * @param tipounidad PK
	 */
	public Tarifasconvenio2009(int iddestinoconvenio, int tipomedida, int idempaque, int tipounidad) {
		// All four key parts are int, so swapped arguments compile without error. Pass them in
		// parameter order.
		this();
		this.iddestinoconvenio = iddestinoconvenio;
		this.tipomedida = tipomedida;
		this.idempaque = idempaque;
		this.tipounidad = tipounidad;
	}

	/*
	 * setter para iddestinoconvenio
	 * @param iddestinoconvenio
	 */
	public void setIddestinoconvenio(int iddestinoconvenio){
		this.iddestinoconvenio = iddestinoconvenio;
	}

	/*
	 * setter para tipomedida
	 * @param tipomedida
	 */
	public void setTipomedida(int tipomedida){
		this.tipomedida = tipomedida;
	}

	/*
	 * setter para idempaque
	 * @param idempaque
	 */
	public void setIdempaque(int idempaque){
		this.idempaque = idempaque;
	}

	/*
	 * setter para tipounidad
	 * @param tipounidad
	 */
	public void setTipounidad(int tipounidad){
		this.tipounidad = tipounidad;
	}

	/*
	 * setter para cita
	 * @param cita
	 */
	public void setCita(int cita){
		this.cita = cita;
	}

	/*
	 * setter para aplicacontiene
	 * @param aplicacontiene
	 */
	public void setAplicacontiene(int aplicacontiene){
		this.aplicacontiene = aplicacontiene;
	}

	/*
	 * setter para rangosfletes
	 * @param rangosfletes
	 */
	public void setRangosfletes(int rangosfletes){
		this.rangosfletes = rangosfletes;
	}

	/*
	 * setter para flete
	 * @param flete
	 */
	public void setFlete(double flete){
		this.flete = flete;
	}

	/*
	 * setter para fleteexpress
	 * @param fleteexpress
	 */
	public void setFleteexpress(double fleteexpress){
		this.fleteexpress = fleteexpress;
	}

	/*
	 * setter para rangosmaniobras
	 * @param rangosmaniobras
	 */
	public void setRangosmaniobras(int rangosmaniobras){
		this.rangosmaniobras = rangosmaniobras;
	}

	/*
	 * setter para maniobrascarga
	 * @param maniobrascarga
	 */
	public void setManiobrascarga(double maniobrascarga){
		this.maniobrascarga = maniobrascarga;
	}

	/*
	 * setter para maniobrasdescarga
	 * @param maniobrasdescarga
	 */
	public void setManiobrasdescarga(double maniobrasdescarga){
		this.maniobrasdescarga = maniobrasdescarga;
	}

	/*
	 * setter para costoentrega
	 * @param costoentrega
	 */
	public void setCostoentrega(double costoentrega){
		this.costoentrega = costoentrega;
	}

	/*
	 * setter para costorecoleccion
	 * @param costorecoleccion
	 */
	public void setCostorecoleccion(double costorecoleccion){
		this.costorecoleccion = costorecoleccion;
	}

	/*
	 * setter para idpersonal
	 * @param idpersonal
	 */
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	/*
	 * setter para fechamod
	 * @param fechamod
	 */
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}

	/*
	 * setter para horamod
	 * @param horamod
	 */
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}


	/*
	 * getter para iddestinoconvenio
	 * @return iddestinoconvenio
	 */
	public int getIddestinoconvenio(){
		return this.iddestinoconvenio;
	}

	/*
	 * getter para tipomedida
	 * @return tipomedida
	 */
	public int getTipomedida(){
		return this.tipomedida;
	}

	/*
	 * getter para idempaque
	 * @return idempaque
	 */
	public int getIdempaque(){
		return this.idempaque;
	}

	/*
	 * getter para tipounidad
	 * @return tipounidad
	 */
	public int getTipounidad(){
		return this.tipounidad;
	}

	/*
	 * getter para cita
	 * @return cita
	 */
	public int getCita(){
		return this.cita;
	}

	/*
	 * getter para aplicacontiene
	 * @return aplicacontiene
	 */
	public int getAplicacontiene(){
		return this.aplicacontiene;
	}

	/*
	 * getter para rangosfletes
	 * @return rangosfletes
	 */
	public int getRangosfletes(){
		return this.rangosfletes;
	}

	/*
	 * getter para flete
	 * @return flete
	 */
	public double getFlete(){
		// Returns 0.0 when never set, since a double has no null for a missing amount.
		return this.flete;
	}

	/*
	 * getter para fleteexpress
	 * @return fleteexpress
	 */
	public double getFleteexpress(){
		return this.fleteexpress;
	}

	/*
	 * getter para rangosmaniobras
	 * @return rangosmaniobras
	 */
	public int getRangosmaniobras(){
		return this.rangosmaniobras;
	}

	/*
	 * getter para maniobrascarga
	 * @return maniobrascarga
	 */
	public double getManiobrascarga(){
		return this.maniobrascarga;
	}

	/*
	 * getter para maniobrasdescarga
	 * @return maniobrasdescarga
	 */
	public double getManiobrasdescarga(){
		return this.maniobrasdescarga;
	}

	/*
	 * getter para costoentrega
	 * @return costoentrega
	 */
	public double getCostoentrega(){
		return this.costoentrega;
	}

	/*
	 * getter para costorecoleccion
	 * @return costorecoleccion
	 */
	public double getCostorecoleccion(){
		return this.costorecoleccion;
	}

	/*
	 * getter para idpersonal
	 * @return idpersonal
	 */
	public int getIdpersonal(){
		return this.idpersonal;
	}

	/*
	 * getter para fechamod
	 * @return fechamod
	 */
	public Date getFechamod(){
		// Same Date object as stored, not a copy, and it may be null.
		return this.fechamod;
	}

	/*
	 * getter para horamod
	 * @return horamod
	 */
	public Date getHoramod(){
		return this.horamod;
	}


}
