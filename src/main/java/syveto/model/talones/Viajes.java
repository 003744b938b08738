/*
 * Holds one trip as plain mutable state: its key (the long idviaje with the String idoficina),
 * route and office references, unit, trailer, operator and client ids, status and audit fields,
 * several dates and times kept as separate Date fields, and double-valued cost amounts. The
 * two-argument constructor sets only the key. All other fields are filled by setters, and the
 * class never derives or validates any value. Getters return fields unchanged, except the String
 * getters, which replace null with an empty string, so text reads never yield null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Viajes implements GenericModel{

	/**
	 * This key pair matches the long-and-String pairs held by Viaje_remolques,
	 * Unidadbodeguero_descarga and Unidadbodeguero_agencia.
	 */
	private long idviaje;
	private String idoficina;
	private String folio;
	private int idcatalogo_viajes;
	private int idruta;
	private String idoficinaorigen;
	private String idoficinadestino;
	/**
	 * serecogera and seentregara are ints with no range check; any value set is returned as is,
	 * and an unset one reads as 0.
	 */
	private int serecogera;
	private int seentregara;
	private int idunidad;
	private int tipounidad;
	private int idremolque;
	private int idoperador;
	private int idcliente;
	private String idoficinacliente;
	private int estatus;
	private int idautorizo;
	private String observaciones;
	private int idpersonal;
	/**
	 * Each moment is split into a date field and a time field. The pairs fechamod/horamod,
	 * fechaviaje/horaviaje and fechacarga/horacarga are never combined or checked against each
	 * other here.
	 */
	private Date fechamod;
	private Date horamod;
	private Date fechaviaje;
	private Date horaviaje;
	private int tiporuta;
	/**
	 * Amounts are doubles, so sums can pick up binary rounding, for example 0.1 + 0.2 yields
	 * 0.30000000000000004; nothing here rounds them.
	 */
	private double gdiesel;
	private double viaticos;
	private double excedente;
	private double casetas;
	private int numerocircuito;
	private String serie;
	private Date fechacarga;
	private Date horacarga;
	/**
	 * gdieselporofidest and casetasporofidest are stored apart from gdiesel and casetas; setting
	 * one amount never changes its counterpart.
	 */
	private double gdieselporofidest;
	private double casetasporofidest;


	public Viajes() {}

	/**
	 * Fills only the key; every other field keeps 0, 0.0 or null until its setter runs.
	 */
	public Viajes(long idviaje, String idoficina) {
		this();
		this.idviaje = idviaje;
		this.idoficina = idoficina;
	}

	public void setIdviaje(long idviaje) {
		this.idviaje = idviaje;
	}
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}
	public void setFolio(String folio) {
		this.folio = folio;
	}
	public void setIdcatalogo_viajes(int idcatalogo_viajes) {
		this.idcatalogo_viajes = idcatalogo_viajes;
	}
	public void setIdruta(int idruta) {
		this.idruta = idruta;
	}
	public void setIdoficinaorigen(String idoficinaorigen) {
		this.idoficinaorigen = idoficinaorigen;
	}
	public void setIdoficinadestino(String idoficinadestino) {
		this.idoficinadestino = idoficinadestino;
	}
	public void setSerecogera(int serecogera) {
		this.serecogera = serecogera;
	}
	public void setSeentregara(int seentregara) {
		this.seentregara = seentregara;
	}
	public void setIdunidad(int idunidad) {
		this.idunidad = idunidad;
	}
	public void setTipounidad(int tipounidad) {
		this.tipounidad = tipounidad;
	}
	public void setIdremolque(int idremolque) {
		this.idremolque = idremolque;
	}
	public void setIdoperador(int idoperador) {
		this.idoperador = idoperador;
	}
	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}
	public void setIdoficinacliente(String idoficinacliente) {
		this.idoficinacliente = idoficinacliente;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	public void setIdautorizo(int idautorizo) {
		this.idautorizo = idautorizo;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}
	public void setFechaviaje(Date fechaviaje) {
		this.fechaviaje = fechaviaje;
	}
	public void setHoraviaje(Date horaviaje) {
		this.horaviaje = horaviaje;
	}
	public void setTiporuta(int tiporuta) {
		this.tiporuta = tiporuta;
	}
	public void setGdiesel(double gdiesel) {
		this.gdiesel = gdiesel;
	}
	public void setViaticos(double viaticos) {
		this.viaticos = viaticos;
	}
	public void setExcedente(double excedente) {
		this.excedente = excedente;
	}
	public void setCasetas(double casetas) {
		this.casetas = casetas;
	}
	public void setNumerocircuito(int numerocircuito) {
		this.numerocircuito = numerocircuito;
	}
	public void setSerie(String serie) {
		this.serie = serie;
	}
	public void setFechacarga(Date fechacarga) {
		this.fechacarga = fechacarga;
	}
	public void setHoracarga(Date horacarga) {
		this.horacarga = horacarga;
	}
	public void setGdieselporofidest(double gdieselporofidest) {
		this.gdieselporofidest = gdieselporofidest;
	}
	public void setCasetasporofidest(double casetasporofidest) {
		this.casetasporofidest = casetasporofidest;
	}
	public long getIdviaje(){
		return idviaje;
	}
	public String getIdoficina(){
		if(idoficina==null)
			return "";
		return idoficina;
	}
	/**
	 * For example, with folio never set this returns "" rather than null, so a caller cannot tell
	 * a missing folio from an empty one.
	 */
	public String getFolio(){
		if(folio==null)
			return "";
		return folio;
	}
	public int getIdcatalogo_viajes(){
		return idcatalogo_viajes;
	}
	public int getIdruta(){
		return idruta;
	}
	public String getIdoficinaorigen(){
		if(idoficinaorigen==null)
			return "";
		return idoficinaorigen;
	}
	public String getIdoficinadestino(){
		if(idoficinadestino==null)
			return "";
		return idoficinadestino;
	}
	public int getSerecogera(){
		return serecogera;
	}
	public int getSeentregara(){
		return seentregara;
	}
	public int getIdunidad(){
		return idunidad;
	}
	public int getTipounidad(){
		return tipounidad;
	}
	public int getIdremolque(){
		return idremolque;
	}
	public int getIdoperador(){
		return idoperador;
	}
	public int getIdcliente(){
		return idcliente;
	}
	public String getIdoficinacliente(){
		if(idoficinacliente==null)
			return "";
		return idoficinacliente;
	}
	public int getEstatus(){
		return estatus;
	}
	public int getIdautorizo(){
		return idautorizo;
	}
	public String getObservaciones(){
		if(observaciones==null)
			return "";
		return observaciones;
	}
	public int getIdpersonal(){
		return idpersonal;
	}
	public Date getFechamod(){
		return fechamod;
	}
	public Date getHoramod(){
		return horamod;
	}
	/**
	 * Returns the stored Date object itself rather than a copy, so a caller that mutates it
	 * changes this trip's value too.
	 */
	public Date getFechaviaje(){
		return fechaviaje;
	}
	public Date getHoraviaje(){
		return horaviaje;
	}
	public int getTiporuta(){
		return tiporuta;
	}
	public double getGdiesel(){
		return gdiesel;
	}
	public double getViaticos(){
		return viaticos;
	}
	public double getExcedente(){
		return excedente;
	}
	public double getCasetas(){
		return casetas;
	}
	public int getNumerocircuito(){
		return numerocircuito;
	}
	public String getSerie(){
		if(serie==null)
			return "";
		return serie;
	}
	public Date getFechacarga(){
		return fechacarga;
	}
	public Date getHoracarga(){
		return horacarga;
	}
	public double getGdieselporofidest() {
		return gdieselporofidest;
	}
	public double getCasetasporofidest() {
		return casetasporofidest;
	}

}
