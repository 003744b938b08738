package syveto.model.siat;

import syveto.core.GenericModel;

/**
 * Representa un registro de la tabla croquiseje en el modelo de dominio.<br>
 * en la tabla croquiseje se registran los ejes de los diagramas de las unidades, por croquis
 * 
 */
public class Croquiseje implements GenericModel{

private int idcroquisejes;
private int idcroquis;
private int ideje;
private int numeroeje;

public Croquiseje(){}

	/**
	 * Sets the three ids. numeroeje stays 0 until setNumeroeje is called, which reads the same as
	 * an explicit 0.
	 */
	public Croquiseje(int idcroquisejes,int idcroquis,int ideje){
		this();
		this.idcroquisejes= idcroquisejes;
		this.idcroquis= idcroquis;
		this.ideje= ideje;
	}

	public void setIdcroquisejes(int idcroquisejes){
		this.idcroquisejes = idcroquisejes;
	}

	public void setIdcroquis(int idcroquis){
		this.idcroquis = idcroquis;
	}

	public void setIdeje(int ideje){
		this.ideje = ideje;
	}

	public void setNumeroeje(int numeroeje){
		this.numeroeje = numeroeje;
	}

	public int getIdcroquisejes(){
		return this.idcroquisejes;
	}

	public int getIdcroquis(){
		return this.idcroquis;
	}

	public int getIdeje(){
		return this.ideje;
	}

	public int getNumeroeje(){
		return this.numeroeje;
	}

}
