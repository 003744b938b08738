/*
 * Pairs an int idaguinaldoestibadores with a String idnomina. The two-argument constructor runs
 * the empty one, then sets both fields, and setters store values unchecked. getIdnomina maps null
 * to "", while the int getter returns 0 when unset.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Nominasaguinaldoestibadores implements GenericModel{
	private int idaguinaldoestibadores;
	private String idnomina;

	public Nominasaguinaldoestibadores(){

	}

	public Nominasaguinaldoestibadores(int idaguinaldoestibadores, String idnomina){
		this();
		this.idaguinaldoestibadores = idaguinaldoestibadores;
		this.idnomina = idnomina;
	}

	public void setIdaguinaldoestibadores(int idaguinaldoestibadores){
		this.idaguinaldoestibadores = idaguinaldoestibadores;
	}

	public void setIdnomina(String idnomina){
		this.idnomina = idnomina;
	}

	public int getIdaguinaldoestibadores(){
		return this.idaguinaldoestibadores;
	}

	public String getIdnomina(){
		if(this.idnomina==null)
			return "";
		else
			return this.idnomina;
	}

} // Fin de la clase Nominasaguinaldoestibadores
