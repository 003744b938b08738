/*
 * Holds one exam record: numeric readings such as peso and talla as doubles, tensionarterialsisto
 * and tensionarterialdiast as ints, coded fields such as aptitudlaboral and tipoexamen as ints,
 * and free-text notes as Strings. Nothing is computed or validated; each setter stores its
 * argument as given and each getter returns it. Every String getter returns an empty string in
 * place of null, while Date and numeric getters return the raw value, so 0 and null mean never
 * set.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Examenmedicolaboral implements GenericModel {

	/**
	 * The examined record's person id; idpersonalcaptura holds a second, independent person id,
	 * and the two are written by different setters, so they must not be swapped.
	 */
	private int idpersonal;
	private Date fechaelaboracion;
	/**
	 * peso and talla are stored as doubles with no unit or range check, so any conversion or
	 * validation has to happen before the setters are called.
	 */
	private double peso;
	private double talla;
	private double fc;
	private double pulso;
	private double fr;
	private double temperatura;
	/**
	 * fecha and hora are two separate Date fields besides fechaelaboracion, so a caller that needs
	 * a single moment has to combine them itself.
	 */
	private Date fecha;
	private Date hora;
	private int tatuajes;
	private String alergias;
	private String padecimientoactual;
	private String solestudios;
	private String diagnosticos;
	private String indicaciones;
	/**
	 * aptitudlaboral, tipoexamen and tipo are plain int codes with no range check here; any int is
	 * accepted and stored as given.
	 */
	private int aptitudlaboral;
	private String restricciones;
	private int tipoexamen;
	private int idpersonalcaptura;
	private int tipo;
	private int tensionarterialsisto;
	private int tensionarterialdiast;
	/**
	 * tiposan is a String like the note fields, so it reads back as "" when unset rather than
	 * null.
	 */
	private String tiposan;
	public Examenmedicolaboral(){
	}
	/**
	 * Sets only idpersonal and tipo; every other field starts at 0 or null, so a record built this
	 * way reads as empty strings and zero readings until filled.
	 */
	public Examenmedicolaboral(int pidpersonal,int ptipo){
		this();
		this.idpersonal=pidpersonal;
		this.tipo=ptipo;
	}
	public void setIdpersonal(int pidpersonal){
		this.idpersonal=pidpersonal;
	}
	public void setFechaelaboracion(Date pfechaelaboracion){
		this.fechaelaboracion=pfechaelaboracion;
	}
	public void setPeso(double ppeso){
		this.peso=ppeso;
	}
	public void setTalla(double ptalla){
		this.talla=ptalla;
	}
	public void setFc(double pfc){
		this.fc=pfc;
	}
	public void setPulso(double ppulso){
		this.pulso=ppulso;
	}
	public void setFr(double pfr){
		this.fr=pfr;
	}
	public void setTemperatura(double ptemperatura){
		this.temperatura=ptemperatura;
	}
	public void setFecha(Date pfecha){
		this.fecha=pfecha;
	}
	public void setHora(Date phora){
		this.hora=phora;
	}
	public void setTatuajes(int ptatuajes){
		this.tatuajes=ptatuajes;
	}
	public void setAlergias(String palergias){
		this.alergias=palergias;
	}
	public void setPadecimientoactual(String ppadecimientoactual){
		this.padecimientoactual=ppadecimientoactual;
	}
	public void setSolestudios(String psolestudios){
		this.solestudios=psolestudios;
	}
	public void setDiagnosticos(String pdiagnosticos){
		this.diagnosticos=pdiagnosticos;
	}
	public void setIndicaciones(String pindicaciones){
		this.indicaciones=pindicaciones;
	}
	public void setAptitudlaboral(int paptitudlaboral){
		this.aptitudlaboral=paptitudlaboral;
	}
	public void setRestricciones(String prestricciones){
		this.restricciones=prestricciones;
	}
	public void setTipoexamen(int ptipoexamen){
		this.tipoexamen=ptipoexamen;
	}
	public void setIdpersonalcaptura(int pidpersonalcaptura){
		this.idpersonalcaptura=pidpersonalcaptura;
	}
	public void setTipo(int ptipo){
		this.tipo=ptipo;
	}
	public void setTensionarterialsisto(int ptensionarterialsisto){
		this.tensionarterialsisto=ptensionarterialsisto;
	}
	public void setTensionarterialdiast(int ptensionarterialdiast){
		this.tensionarterialdiast=ptensionarterialdiast;
	}
	public void setTiposan(String ptiposan){
		this.tiposan=ptiposan;
	}
	public int getIdpersonal(){
		return idpersonal;
	}
	public Date getFechaelaboracion(){
		return fechaelaboracion;
	}
	public double getPeso(){
		return peso;
	}
	public double getTalla(){
		return talla;
	}
	public double getFc(){
		return fc;
	}
	public double getPulso(){
		return pulso;
	}
	public double getFr(){
		return fr;
	}
	public double getTemperatura(){
		return temperatura;
	}
	public Date getFecha(){
		return fecha;
	}
	public Date getHora(){
		return hora;
	}
	public int getTatuajes(){
		return tatuajes;
	}
	/**
	 * Null becomes "", so callers may display or concatenate the text without null checks, but
	 * cannot tell a missing value from an empty one.
	 */
	public String getAlergias(){
		if(this.alergias==null)
			return "";
		return alergias;
	}
	public String getPadecimientoactual(){
		if(this.padecimientoactual==null)
			return "";
		return padecimientoactual;
	}
	public String getSolestudios(){
		if(this.solestudios==null)
			return "";
		return solestudios;
	}
	public String getDiagnosticos(){
		if(this.diagnosticos==null)
			return "";
		return diagnosticos;
	}
	public String getIndicaciones(){
		if(this.indicaciones==null)
			return "";
		return indicaciones;
	}
	public int getAptitudlaboral(){
		return aptitudlaboral;
	}
	public String getRestricciones(){
		if(this.restricciones==null)
			return "";
		return restricciones;
	}
	public int getTipoexamen(){
		return tipoexamen;
	}
	public int getIdpersonalcaptura(){
		return idpersonalcaptura;
	}
	public int getTipo(){
		return tipo;
	}
	public int getTensionarterialsisto(){
		return tensionarterialsisto;
	}
	public int getTensionarterialdiast(){
		return tensionarterialdiast;
	}
	public String getTiposan(){
		if(this.tiposan==null)
			return "";
		return tiposan;
	}
}
