/*
 * Links one idrequerimiento to one sale idfolio, identified by its own idventa_requerimiento. It
 * is a mutable bean in which every field is an int that reads 0 until set, and nothing checks that
 * the ids exist or match.
 */
package syveto.model.ventascallcenter;

import syveto.core.GenericModel;

public class Ventarequerimiento implements GenericModel{

	private int idventa_requerimiento;
	private int idrequerimiento;
	private int idfolio;

	public Ventarequerimiento(){}

	public Ventarequerimiento(int idventa_requerimiento){
		this();
		this.idventa_requerimiento = idventa_requerimiento;
	}

	public void setIdventa_requerimiento( int idventa_requerimiento ){
		this.idventa_requerimiento = idventa_requerimiento;
	}

	public void setIdrequerimiento( int idrequerimiento ){
		this.idrequerimiento = idrequerimiento;
	}

	public void setIdfolio( int idfolio ){
		this.idfolio = idfolio;
	}

	public int getIdventa_requerimiento(){
		return this.idventa_requerimiento;
	}

	public int getIdrequerimiento(){
		return this.idrequerimiento;
	}

	public int getIdfolio(){
		return this.idfolio;
	}

}
