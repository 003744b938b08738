package syveto.model.cfdinomina;

import syveto.core.GenericModel;

/**
 * Clase para el acceso y almacenamiento de datos de
 * <code>Estadossat</code>
 *
 */
public class Estadossat implements GenericModel {
    
	/**
	 * idestado is a String key while idpais is an int; the two getters differ on unset values.
	 */
	private String    idestado;    
	private int       idpais;       
	private String    clave_entfed;

    /**
     * Constructor por defecto
     */
    public Estadossat() {
    }

    /**
     * Constructor con el campo de identificación
     *
     * @param idestado
    */
    public Estadossat(String idestado) {
        this();
        this.idestado = idestado;
    }

    public void setIdestado(String idestado){
   		this.idestado = idestado;
   }
	 public void setIdpais(int idpais){
   		this.idpais = idpais;
   }
	 public void setClave_entfed(String clave_entfed){
   		this.clave_entfed = clave_entfed;
   }
	 
    public String getIdestado(){
    	// Returns "" when the key was never set, so an empty key can mean unset.
    	if (idestado==null) return "";
   		return idestado;
    }
	/**
	 * Returns 0 until setIdpais is called.
	 */
	public int getIdpais(){
   		return idpais;
    }
	 public String getClave_entfed(){
    	if (clave_entfed==null) return "";
   		return clave_entfed;
    }
	
}//class
