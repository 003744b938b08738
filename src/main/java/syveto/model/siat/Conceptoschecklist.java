/*
 * Holds one conceptoschecklist row as a mutable bean, where each field is set and read through a
 * matching setter and getter with no checks on ranges or on how fields relate. A new object starts
 * with every int at 0 and with nombre and both dates null. The keyed constructor fills only
 * idconcepto. getNombre is the only getter that changes what it returns, turning a null name into
 * an empty string.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa un registro de la tabla conceptoschecklist en el modelo de dominio.<br>
 * En la tabla conceptoschecklist  se almacenara la informacion que obtendra el console de la app(check list, diagnostico del taller,)
 * 
 */
public class Conceptoschecklist implements GenericModel{

private int idconcepto;
private int folioconcepto;
private String nombre;
private int idcategoria;
private int aplicaunidad;
private int estatus;
private int idpersonal;
private Date fechamod;
private Date horamod;

public Conceptoschecklist(){}

	public Conceptoschecklist(int idconcepto){
		// Runs the no-arg constructor before storing the key, and every other field keeps its
		// default 0 or null.
		this();
		this.idconcepto= idconcepto;
	}

	public void setIdconcepto(int idconcepto){
		this.idconcepto = idconcepto;
	}

	public void setFolioconcepto(int folioconcepto){
		this.folioconcepto = folioconcepto;
	}

	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	public void setIdcategoria(int idcategoria){
		this.idcategoria = idcategoria;
	}

	public void setAplicaunidad(int aplicaunidad){
		this.aplicaunidad = aplicaunidad;
	}

	public void setEstatus(int estatus){
		this.estatus = estatus;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}

	public int getIdconcepto(){
		return this.idconcepto;
	}

	public int getFolioconcepto(){
		return this.folioconcepto;
	}

	public String getNombre(){
		// A null nombre comes back as "", so callers never get null here but cannot tell an unset
		// name from an empty one.
		if(this.nombre == null){
			return "";
		}
		return this.nombre;
	}

	public int getIdcategoria(){
		return this.idcategoria;
	}

	public int getAplicaunidad(){
		return this.aplicaunidad;
	}

	public int getEstatus(){
		return this.estatus;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public Date getFechamod(){
		return this.fechamod;
	}

	public Date getHoramod(){
		return this.horamod;
	}

}
