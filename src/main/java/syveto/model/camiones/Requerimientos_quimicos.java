package syveto.model.camiones;

import syveto.core.GenericModel;

/**
 * <p><strong>Nombre de la clase:</strong>Requerimientos_quimicos </p>
 *
 * <p><strong>Descripción:</strong>requerimientos_quimicos </p>
 */
public class Requerimientos_quimicos implements GenericModel{

	/**
	 * Both ids default to 0 and no setter checks the values it receives.
	 */
	private int id_requerimientos_quimicos;
	private int idrequerimiento;
		
		
	
	public Requerimientos_quimicos() {
		// Calls Object's constructor explicitly; it adds nothing beyond what an implicit call
		// would do.
		super();
	}
	
	/**
	 * Sets only id_requerimientos_quimicos; idrequerimiento stays 0 until its setter is called.
	 */
	public Requerimientos_quimicos(int id_requerimientos_quimicos){
		this();
		this.id_requerimientos_quimicos = id_requerimientos_quimicos;
	}
	
	
	/**
	 * Establece el identificador de requerimientos_quimicos 
	 *
	 * @param id_requerimientos_quimicos 
	 */  
	public void setId_requerimientos_quimicos  (int id_requerimientos_quimicos  ){
		this.id_requerimientos_quimicos  = id_requerimientos_quimicos  ;
	}
	/**
	 * Establece el identificador del requerimiento 
	 *
	 * @param idrequerimiento
	 */  
	public void setIdrequerimiento  (int idrequerimiento  ){
		this.idrequerimiento  = idrequerimiento  ;
	}
	
	
	
	/**
	 * Retorna el identificador de requerimientos_quimicos    
	 *
	 * @return id_requerimientos_quimicos    
	 */  
	public int getId_requerimientos_quimicos   () {
		return id_requerimientos_quimicos  ;
	}
	/**
	 * Retorna el identificador del requerimiento
	 *
	 * @return idrequerimiento  
	 */  
	public int getIdrequerimiento  () {
		return idrequerimiento  ;
	}
	
	
	
	
}
