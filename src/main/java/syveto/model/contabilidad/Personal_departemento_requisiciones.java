package syveto.model.contabilidad;

import syveto.core.GenericModel;

/**
 * ESTRUCTURA LOS DATOS DE LA TABLA Requisicionesdepto
 */
public class Personal_departemento_requisiciones implements GenericModel {
	
	private int idpersonal;
	private String iddepto;
	
	
	/**
	 * Constructor por default
	 */
	public Personal_departemento_requisiciones() {
		
	}
	
	/**
	 * Constructor para con datos registro específico
	 * @param idpersonal: Id del personal
	 * @param iddepto: Codigo del departamento
	 */
	public Personal_departemento_requisiciones(int idpersonal, String iddepto){
		// Both values are stored as given; a null iddepto is kept and later read back as an empty
		// string.
		this();
		this.idpersonal = idpersonal;
		this.iddepto = iddepto;
	}
	
	/**
	 * Metodos Set
	 */
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	public void setIddepto(String iddepto){
		this.iddepto = iddepto;
	}
	
	/**
	 * //Metodos Get
	 */
	public int getIdpersonal(){
		return this.idpersonal;
	}
	public String getIddepto(){
		// Callers never receive null here, only an empty string.
		if(iddepto==null)
			return "";
		else
			return iddepto;
	}
}
