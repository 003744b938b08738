package syveto.model.personal;

import syveto.core.GenericModel;

/**
 * The Class Permisogastos.
 */
public class Permisogastos implements GenericModel{

	/** The idpersonal. */
	private String idpersonal;
	
	/** The idgasto. */
	private int idgasto;
	
	/** The capturar. */
	private int capturar;
	
	/** The imprimir. */
	private int imprimir;
	
	/** The cancelar. */
	private int cancelar;
	
	/** The levantar. */
	private int levantar;

	/**
	 * Instantiates a new permisogasto.
	 */
	public Permisogastos(){
		
	
	}
	
	/**
	 * Instantiates a new permisogasto.
	 *
	 * @param idpersonal the idpersonal
	 * @param idgasto the idgasto
	 */
	public Permisogastos(String idpersonal,int idgasto){
		
		// capturar, imprimir, cancelar and levantar start at 0 until they are set, and nothing
		// here limits them to particular values.
		this();
		this.idpersonal=idpersonal;
		this.idgasto=idgasto;
		
	}
	
	

	/**
	 * Sets the idpersonal.
	 *
	 * @param idpersonal the idpersonal
	 */
	public void setIdpersonal(String idpersonal) {
		// Stores null as given. Only the getter turns it into "".
		this.idpersonal = idpersonal;
	}

	/**
	 * Sets the idgasto.
	 *
	 * @param idgasto the idgasto
	 */
	public void setIdgasto(int idgasto){
		this.idgasto = idgasto;
	}
	
	/**
	 * Sets the capturar.
	 *
	 * @param capturar the capturar
	 */
	public void setCapturar(int capturar){
		
		this.capturar = capturar;
	}
	
	/**
	 * Sets the imprimir.
	 *
	 * @param imprimir the imprimir
	 */
	public void setImprimir(int imprimir){
		
		this.imprimir = imprimir;
	}

	/**
	 * Sets the cancelar.
	 *
	 * @param cancelar the cancelar
	 */
	public void setCancelar(int cancelar){
		
		this.cancelar = cancelar;
	}

	/**
	 * Sets the levantar.
	 *
	 * @param levantar the levantar
	 */
	public void setLevantar(int levantar){
		
		this.levantar = levantar;
	}
		
	/**
	 * Gets the idpersonal.
	 *
	 * @return the idpersonal
	 */
	public String getIdpersonal(){
		// idpersonal is a String in this class, not an int as in the others. A null value reads
		// back as an empty String.
		if(idpersonal == null) return "";
		return idpersonal;
		
	}

	/**
	 * Gets the idgasto.
	 *
	 * @return the idgasto
	 */
	public int getIdgasto(){
		return idgasto;
		
	}

	/**
	 * Gets the capturar.
	 *
	 * @return the capturar
	 */
	public int getCapturar(){
		return capturar;
		
	}

	/**
	 * Gets the imprimir.
	 *
	 * @return the imprimir
	 */
	public int getImprimir(){
		return imprimir;
		
	}

	/**
	 * Gets the cancelar.
	 *
	 * @return the cancelar
	 */
	public int getCancelar(){
		return cancelar;
		
	}

	/**
	 * Gets the levantar.
	 *
	 * @return the levantar
	 */
	public int getLevantar(){
		return levantar;
		
	}
}
