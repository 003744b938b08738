package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

/**
 * Esta clase representa a un registro del id de oficina
 * la cual es asignada para la generación de páquetes
 * <code>Oficinas_asignacion</code>
 */
public class Oficinas_asignacion implements GenericModel {
	/**
	 * This is the only field. With the no-argument constructor it stays null until setIdoficina
	 * runs.
	 */
	private String idoficina;
	
	/**
	 * construye un objeto de <code>Oficinas_asignacion</code>
	 * sin inicializar sus atributos
	 */
	public Oficinas_asignacion() {
	}
	
	/**
	 * Construye un objeto de <code>Oficinas_asignacion</code>
	 * con los atributos inicializados
	 * @param idoficina String(String)
	 */
	public Oficinas_asignacion( String idoficina ) {
		this();
		this.idoficina = idoficina;
	}
	
	/** 
	 * Establece el idoficina 
	 * @param idoficina String(String)
	 */
	public void setIdoficina( String idoficina ){
		this.idoficina = idoficina;
	}
	
	/**
	 * regresa el idoficina
	 * @return String()
	 */
	public String getIdoficina(){
		// A null id reads back as "", so an unassigned office looks like an empty id.
		if ( this.idoficina == null )
			return "";
		else return this.idoficina;
	}

}
