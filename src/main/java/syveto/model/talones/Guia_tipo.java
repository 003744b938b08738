/*
 * Minimal data holder that pairs a guide number with a guide type id. getNo_guia reports a null
 * number as "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Guia_tipo implements GenericModel {
	
	private String no_guia;
	private int	idtipoguia;
	
	// Constructor
	public Guia_tipo(){}
	
	// Constructor
	public Guia_tipo(String no_guia){
		this();
		this.no_guia = no_guia;
	}
	
	// Métodos setters
	public void setNo_guia(String no_guia){
		this.no_guia = no_guia;
	}
	public void setIdtipoguia(int idtipoguia){
		this.idtipoguia = idtipoguia;
	}
	
	// Métodos getters
	public String getNo_guia(){
		if(no_guia == null) return "";
		return no_guia;
	}
	/**
	 * Defaults to 0 when never set.
	 */
	public int getIdtipoguia(){
		return idtipoguia;
	}

}
