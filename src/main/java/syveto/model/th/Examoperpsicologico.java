/*
 * Holds one record of integer scores keyed by a convocatoria id and a candidate id, both long.
 * There are eleven int score fields and no String or Date fields, so no getter replaces null;
 * every getter returns the stored value directly.
 */
package syveto.model.th;

import syveto.core.GenericModel;

public class Examoperpsicologico implements GenericModel {

	private long idconvocatoria;
	private long idcandidato;
	/**
	 * Scores are plain ints with no range check; any int, negatives included, is stored as given.
	 */
	private int aptitud;
	private int dominar;
	private int comprender;
	private int identificar;
	private int atencion;
	private int razonamiento;
	private int emocional;
	private int madurez;
	private int seguridad;
	private int independencia;
	private int impulso;
	public Examoperpsicologico(){
	}
	/**
	 * Sets only the two ids; all eleven scores start at 0, which is indistinguishable from a real
	 * score of 0.
	 */
	public Examoperpsicologico(long pidconvocatoria, long pidcandidato){
		this();
		this.idconvocatoria=pidconvocatoria;
		this.idcandidato=pidcandidato;
	}
	public void setIdconvocatoria(long pidconvocatoria){
		this.idconvocatoria=pidconvocatoria;
	}
	public void setIdcandidato(long pidcandidato){
		this.idcandidato=pidcandidato;
	}
	public void setAptitud(int paptitud){
		this.aptitud=paptitud;
	}
	public void setDominar(int pdominar){
		this.dominar=pdominar;
	}
	public void setComprender(int pcomprender){
		this.comprender=pcomprender;
	}
	public void setIdentificar(int pidentificar){
		this.identificar=pidentificar;
	}
	public void setAtencion(int patencion){
		this.atencion=patencion;
	}
	public void setRazonamiento(int prazonamiento){
		this.razonamiento=prazonamiento;
	}
	public void setEmocional(int pemocional){
		this.emocional=pemocional;
	}
	public void setMadurez(int pmadurez){
		this.madurez=pmadurez;
	}
	public void setSeguridad(int pseguridad){
		this.seguridad=pseguridad;
	}
	public void setIndependencia(int pindependencia){
		this.independencia=pindependencia;
	}
	public void setImpulso(int pimpulso){
		this.impulso=pimpulso;
	}
	/**
	 * The ids are long, so they accept values beyond int range that int id fields elsewhere in
	 * this package cannot hold.
	 */
	public long getIdconvocatoria(){
		return idconvocatoria;
	}
	public long getIdcandidato(){
		return idcandidato;
	}
	public int getAptitud(){
		return aptitud;
	}
	public int getDominar(){
		return dominar;
	}
	public int getComprender(){
		return comprender;
	}
	public int getIdentificar(){
		return identificar;
	}
	public int getAtencion(){
		return atencion;
	}
	public int getRazonamiento(){
		return razonamiento;
	}
	public int getEmocional(){
		return emocional;
	}
	public int getMadurez(){
		return madurez;
	}
	public int getSeguridad(){
		return seguridad;
	}
	public int getIndependencia(){
		return independencia;
	}
	public int getImpulso(){
		return impulso;
	}
}
