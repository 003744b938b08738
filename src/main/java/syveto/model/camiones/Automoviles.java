/*
 * Holds one automobile record as plain mutable fields with a setter and a getter for each and no
 * checks on any value. The one-argument constructor fills only idautomovil; every other int or
 * double starts at 0, and every String or Date starts at null. Each String getter returns "" when
 * its field is null, while the Date getters return the stored reference or null as it is. No field
 * is derived from another, so the date fields, the price and the status are each kept only as set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Automoviles.
 * 
 */
 
public class Automoviles implements GenericModel{

	//atributos
	private int idautomovil;
	private String noserie;
	private String seriemotor;
	private String placas;
	private int modelo;
	private String marca;
	private int tipoauto;
	private int nopuertas;
	private String color;
	private Date fechaalta;
	private int idpersonal;
	private String idoficina;
	private String uso;
	private int status;
	private String foto;
	private Date fechafoto;
	private Date fechacompra;
	/**
	 * Stored as given with no check on sign or scale; an unset price reads back as 0.0.
	 */
	private double preciocompra;
	private int altapor;
	private String clave_cas;
	private int dueno;
	private int cobroa;
	/**
	 * fechamod and horamod are two separate Date fields; neither setter touches the other, so a
	 * caller that updates one must set the other itself if both are to match.
	 */
	private Date fechamod;
	private Date horamod;
	private int idsubmarca;

	public Automoviles(){
	}

	public Automoviles(int idautomovil){
		// The empty constructor does nothing, so this only records the id; a zero id is accepted
		// like any other value.
		this();
		this.idautomovil=idautomovil;
	}

	//métodos set
	public void setIdautomovil(int idautomovil){
		this.idautomovil=idautomovil;
	}

	public void setNoserie(String noserie){
		this.noserie=noserie;
	}

	public void setSeriemotor(String seriemotor){
		this.seriemotor=seriemotor;
	}

	public void setPlacas(String placas){
		this.placas=placas;
	}

	public void setModelo(int modelo){
		this.modelo=modelo;
	}

	public void setMarca(String marca){
		this.marca=marca;
	}

	public void setTipoauto(int tipoauto){
		this.tipoauto=tipoauto;
	}

	public void setNopuertas(int nopuertas){
		this.nopuertas=nopuertas;
	}

	public void setColor(String color){
		this.color=color;
	}

	public void setFechaalta(Date fechaalta){
		this.fechaalta=fechaalta;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal=idpersonal;
	}

	public void setIdoficina(String idoficina){
		this.idoficina=idoficina;
	}

	public void setUso(String uso){
		this.uso=uso;
	}

	public void setStatus(int status){
		this.status=status;
	}

	public void setFoto(String foto){
		this.foto=foto;
	}

	public void setFechafoto(Date fechafoto){
		this.fechafoto=fechafoto;
	}

	public void setFechacompra(Date fechacompra){
		this.fechacompra=fechacompra;
	}

	public void setPreciocompra(double preciocompra){
		this.preciocompra=preciocompra;
	}

	public void setAltapor(int altapor){
		this.altapor=altapor;
	}

	public void setClave_cas(String clave_cas){
		this.clave_cas=clave_cas;
	}

	public void setDueno(int dueno){
		this.dueno=dueno;
	}

	public void setCobroa(int cobroa){
		this.cobroa=cobroa;
	}

	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod=horamod;
	}

	public void setIdsubmarca(int idsubmarca){
		this.idsubmarca=idsubmarca;
	}

	//métodos get
	public int getIdautomovil(){
		return idautomovil;
	}

	public String getNoserie(){
		// Null becomes "", so a car whose serial was never set reads as an empty string rather
		// than null.
		if(noserie==null)
			return "";
		return noserie;
	}

	public String getSeriemotor(){
		if(seriemotor==null)
			return "";
		return seriemotor;
	}

	public String getPlacas(){
		if(placas==null)
			return "";
		return placas;
	}

	public int getModelo(){
		return modelo;
	}

	public String getMarca(){
		if(marca==null)
			return "";
		return marca;
	}

	public int getTipoauto(){
		return tipoauto;
	}

	public int getNopuertas(){
		return nopuertas;
	}

	public String getColor(){
		if(color==null)
			return "";
		return color;
	}

	public Date getFechaalta(){
		return fechaalta;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public String getIdoficina(){
		if(idoficina==null)
			return "";
		return idoficina;
	}

	public String getUso(){
		if(uso==null)
			return "";
		return uso;
	}

	public int getStatus(){
		return status;
	}

	public String getFoto(){
		if(foto==null)
			return "";
		return foto;
	}

	public Date getFechafoto(){
		return fechafoto;
	}

	public Date getFechacompra(){
		return fechacompra;
	}

	public double getPreciocompra(){
		return preciocompra;
	}

	public int getAltapor(){
		return altapor;
	}

	public String getClave_cas(){
		if(clave_cas==null)
			return "";
		return clave_cas;
	}

	public int getDueno(){
		return dueno;
	}

	public int getCobroa(){
		return cobroa;
	}

	/**
	 * Returns the stored Date object itself, so changes made to it by the caller also show up in
	 * this record.
	 */
	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

	public int getIdsubmarca(){
		return idsubmarca;
	}
}
