/*
 * Mutable record holding one int identifier, a second int reference, four double amounts, two Date
 * values and an int status, each read and written only through its own getter and setter. Nothing
 * is validated or derived: every setter stores its argument as given, and every getter returns the
 * field as stored.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Interesprestamoatraso implements GenericModel{

	private int idinteresprestamoatraso;
	private int idprestamo;
	private double importeabonocapital;
	private double importeabonointeres;
	private double importeatrasocapital;
	private double importeatrasointeres;
	private Date fechaatraso;
	private Date fechapago;
	private int estatus;
	
	public Interesprestamoatraso(){
	
	}
	
	/**
	 * Sets only the identifier after the empty constructor runs. The other fields keep Java
	 * defaults, so the four amounts read 0.0, both dates read null and the status reads 0.
	 */
	public Interesprestamoatraso(int _idinteresprestamoatraso){
		this();
		this.idinteresprestamoatraso=_idinteresprestamoatraso;
	}

	public void setIdinteresprestamoatraso(int _idinteresprestamoatraso){
		this.idinteresprestamoatraso=_idinteresprestamoatraso;
	}

	public void setIdprestamo(int _idprestamo){
		this.idprestamo=_idprestamo;
	}

	public void setImporteabonocapital(double _importeabonocapital){
		this.importeabonocapital=_importeabonocapital;
	}

	public void setImporteabonointeres(double _importeabonointeres){
		this.importeabonointeres=_importeabonointeres;
	}

	public void setImporteatrasocapital(double _importeatrasocapital){
		this.importeatrasocapital=_importeatrasocapital;
	}

	public void setImporteatrasointeres(double _importeatrasointeres){
		this.importeatrasointeres=_importeatrasointeres;
	}

	public void setFechaatraso(Date _fechaatraso){
		this.fechaatraso=_fechaatraso;
	}

	public void setFechapago(Date _fechapago){
		this.fechapago=_fechapago;
	}

	public void setEstatus(int _estatus){
		this.estatus=_estatus;
	}

	public int getIdinteresprestamoatraso(){
		return this.idinteresprestamoatraso;
	}

	public int getIdprestamo(){
		return this.idprestamo;
	}

	public double getImporteabonocapital(){
		return this.importeabonocapital;
	}

	public double getImporteabonointeres(){
		return this.importeabonointeres;
	}

	public double getImporteatrasocapital(){
		return this.importeatrasocapital;
	}

	public double getImporteatrasointeres(){
		return this.importeatrasointeres;
	}

	/**
	 * Returns the stored Date reference itself, so a caller that mutates it also changes this
	 * object's value; the same holds for getFechapago.
	 */
	public Date getFechaatraso(){
		return this.fechaatraso;
	}

	public Date getFechapago(){
		return this.fechapago;
	}

	public int getEstatus(){
		return this.estatus;
	}

}
