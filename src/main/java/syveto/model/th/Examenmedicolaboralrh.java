/*
 * Holds one exam record with exactly the same fields, setters, getters and null handling as
 * Examenmedicolaboral: doubles for readings such as peso and talla, ints for tensionarterialsisto,
 * tensionarterialdiast and the coded fields, and Strings for the notes. The two types share no
 * code, so a field added or changed in one is not present in the other and must be edited in both
 * where they are meant to match. Every String getter returns "" in place of null; numeric and Date
 * getters return the stored value.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Examenmedicolaboralrh implements GenericModel {

	/**
	 * The examined record's person id; idpersonalcaptura is a second, independent person id set by
	 * its own setter.
	 */
	private int idpersonal;
	private Date fechaelaboracion;
	/**
	 * peso and talla are stored as doubles without unit or range checks; callers must convert or
	 * validate before setting.
	 */
	private double peso;
	private double talla;
	private double fc;
	private double pulso;
	private double fr;
	private double temperatura;
	/**
	 * fecha and hora are separate Date fields besides fechaelaboracion, so no single field holds a
	 * combined date and time.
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
	 * aptitudlaboral, tipoexamen and tipo accept any int; no set of allowed codes is enforced
	 * here.
	 */
	private int aptitudlaboral;
	private String restricciones;
	private int tipoexamen;
	private int idpersonalcaptura;
	private int tipo;
	private int tensionarterialsisto;
	private int tensionarterialdiast;
	/**
	 * tiposan follows the other Strings: unset reads back as "".
	 */
	private String tiposan;
	public Examenmedicolaboralrh(){
	}
	/**
	 * Sets only idpersonal and tipo; the remaining fields stay 0 or null until their setters run,
	 * so numeric readings of 0 may simply mean not yet filled.
	 */
	public Examenmedicolaboralrh(int pidpersonal,int ptipo){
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
	 * Null becomes "", so a missing entry and an empty entry look the same to callers.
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
