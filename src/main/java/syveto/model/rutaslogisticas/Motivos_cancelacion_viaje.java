package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Esta clase representa a un registro individual del motivo de cancelaci&oacute;n de viaje
 * <code>Motivos_cancelacion_viaje</code>
 */
public class Motivos_cancelacion_viaje implements GenericModel {
	/**
	 * The ints default to 0, and the Strings and Dates to null, until set. idOficina is a String
	 * while the other ids are ints, so it also goes through the null-to-empty rule in its getter.
	 */
	private int idmotivo;
	private String nombre;
	private String descripcion;
	private int tipoMotivo;
	private int idIncidenciaSile;
	private int estatus;
	private int sistema;
	private String idOficina;
	private int idPersonal;
	private Date fechaMod;
	private Date horaMod;
	
	/**
	 * Construye un nuevo objeto de {@link Motivos_cancelacion_viaje} 
	 * sin inicializar sus atributos
	 */
	public Motivos_cancelacion_viaje(){
	}
	
	/**
	 * Construye un objeto de {@link Motivos_cancelacion_viaje}
	 * inicializando el motivo con el id
	 * @param idmotivo int(int)
	 */
	public Motivos_cancelacion_viaje( int idmotivo ){
		// Running this() first shares any setup in the no-argument constructor with this one.
		this();
		this.idmotivo = idmotivo;
	}
	
	/** Estable el id del motivo
	  * @param idmotivo int
	  */
	public void setIdmotivo( int idmotivo ){
		this.idmotivo = idmotivo;
	}

	/**
	 * Establece el nombre del motivo
	 * @param nombre String
         */
	public void setNombre( String nombre ){
		this.nombre = nombre;
	}

	/**
         * Establece la descripcion del motivo
         * @param descripcion String
         */
	public void setDescripcion( String descripcion ){
		this.descripcion = descripcion;
	}

	/**
         * Establece el tipo de motivo
         * @param tipoMotivo int
         */
	public void setTipoMotivo( int tipoMotivo ){
		this.tipoMotivo = tipoMotivo;
	}

	/**
        * Establece el id de incidencia de Sile
        * @param idIncidenciaSile int
        */
	public void setIdIncidenciaSile( int idIncidenciaSile ){
		this.idIncidenciaSile = idIncidenciaSile;
	}

	/**
        * Establece el estatus
        * @param estatus int
        */
	public void setEstatus( int estatus ){
		this.estatus = estatus;
	}

	/**
        * Establece el sistema
        * @param sistema int
        */
	public void setSistema( int sistema ){
		this.sistema = sistema;
	}

	/**
        * Establece el id de la oficina
        * @param idOficina String
        */
	public void setIdOficina( String idOficina ){
		this.idOficina = idOficina;
	}

	/**
        * Establece el id del personal
        * @param idPersonal int
        */
	public void setIdPersonal( int idPersonal ){
		this.idPersonal = idPersonal;
	}

	/**
        * Establece la fecha de modificaion
        * @param fechaMod Date
        */
	public void setFechaMod( Date fechaMod ){
		// fechaMod and horaMod are two independent Date references. Nothing here keeps them
		// consistent, so a change needs both setters called.
		this.fechaMod = fechaMod;
	}

	/**
        * Establece la hora de modificacion
        * @param horaMod Date
        */
	public void setHoraMod( Date horaMod ){
		this.horaMod = horaMod;
	}

	/**
        * Regresa el id del motivo
        * @return int
        */
	public int getIdmotivo( ){
		return this.idmotivo;
	}

	/**
        * Regresa el nombre del motivo
        * @return String
        */
	public String getNombre( ){
		// nombre, descripcion and idOficina share one rule: a null field reads back as "". These
		// getters cannot signal that a value was never loaded.
		if ( this.nombre == null )
			return "";
		else return this.nombre;
	}

	/**
        * Regresa la descripcion 
        * @return String
        */
	public String getDescripcion( ){
		if ( this.descripcion == null )
			return "";
		else return this.descripcion;
	}

	/**
        * Regresa el tipo del motivo
        * @return int
        */
	public int getTipoMotivo( ){
		return this.tipoMotivo;
	}

	/**
        * Regresa el id de incidencia de Sile
        * @return int
        */
	public int getIdIncidenciaSile( ){
		return this.idIncidenciaSile;
	}

	/**
        * Regresa el estatus
        * @return int
        */
	public int getEstatus( ){
		return this.estatus;
	}

	/**
        * Regresa el sistema
        * @return int
        */
	public int getSistema( ){
		return this.sistema;
	}

	/**
        * Regresa el idOficina
        * @return String
        */
	public String getIdOficina( ){
		// An empty result may mean the office was never assigned. That difference is lost once the
		// value is read through here.
		if ( this.idOficina == null )
			return "";
		else return this.idOficina;
	}

	/**
        * Regresa el id del personal
        * @return int
        */
	public int getIdPersonal( ){
		return this.idPersonal;
	}

	/**
        * Regresa la fecha de modificaion
        * @return Date
        */
	public Date getFechaMod( ){
		// Returns null if never set. Otherwise it returns the same Date that was passed in, so a
		// caller that modifies it changes this object.
		return this.fechaMod;
	}

	/**
        * Regresa la hora de modificacion
        * @return Date
        */
	public Date getHoraMod( ){
		return this.horaMod;
	}

}
