/*
 * Holds one record with an id, a name, a modification date and time, a status, the id of the
 * person who registered it, a file name and an abbreviation. Each of the three String getters
 * returns an empty string when its field is null, while the Date getters may still return null.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Etapas implements GenericModel {

	private int idetapa;
	private String etapa;
	private Date fechamod;
	private Date horamod;
	private int estatus;
	private int registradopor;
	private String nom_archivo;
	private String abreviatura;
	public Etapas(){
		
	}
	/**
	 * Sets only the id; the other fields keep 0 or null until their setters run.
	 */
	public Etapas(int pidetapa){
		this();
		this.idetapa=pidetapa;
	}
	public void setIdetapa(int pidetapa){
		this.idetapa=pidetapa;
	}
	public void setEtapa(String petapa){
		this.etapa=petapa;
	}
	public void setFechamod(Date pfechamod){
		this.fechamod=pfechamod;
	}
	public void setHoramod(Date phoramod){
		this.horamod=phoramod;
	}
	public void setEstatus(int pestatus){
		this.estatus=pestatus;
	}
	public void setRegistradopor(int pregistradopor){
		this.registradopor=pregistradopor;
	}
	public void setNom_archivo(String pnom_archivo){
		this.nom_archivo=pnom_archivo;
	}
	public void setAbreviatura(String pabreviatura){
		this.abreviatura=pabreviatura;
	}
	public int getIdetapa(){
		return idetapa;
	}
	public String getEtapa(){
		if(this.etapa==null)
			return "";
		return etapa;
	}
	public Date getFechamod(){
		return fechamod;
	}
	public Date getHoramod(){
		return horamod;
	}
	public int getEstatus(){
		return estatus;
	}
	public int getRegistradopor(){
		return registradopor;
	}
	/**
	 * An empty string here means either never set or set to null; callers cannot tell the two
	 * apart.
	 */
	public String getNom_archivo(){
		if(this.nom_archivo==null)
			return "";
		return nom_archivo;
	}
	public String getAbreviatura(){
		if(this.abreviatura==null)
			return "";
		return abreviatura;
	}
}
