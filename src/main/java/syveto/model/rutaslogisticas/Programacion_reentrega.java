package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Esta clase representa a un registro individual de la programaci&oacute;n del talon
 <code>Programacion_reentrega</code> 
 */
public class Programacion_reentrega implements GenericModel {
	/**
	 * The appointment is split across fecha_cita and hora_cita. Modification has only fecha_mod,
	 * with no separate hour.
	 */
	private int id;
	private String cla_talon;
	private Date fecha_cita;
	private Date hora_cita;
	private int id_personal;
	private String id_oficina;
	private Date fecha_mod;
	
	/**
	 * Contruye un nuevo objeto de <code>Programacion_reentrega</code>
	 * sin inicializar sus atributos
	 */
	public Programacion_reentrega() {
	}
	
	/**
	 * Construye un nuevo objeto de <code>Programacion_reentrega</code>
	 * inicializando sus atributos con el id
	 * @param id int(int)
	 */
	public Programacion_reentrega( int id ) {
		this();
		// Chaining to this() shares any default setup with the no-argument constructor.
		this.id = id;
	}
	
	/** Establece el id
	  * @param id int(int)
	  */
	public void setId( int id ) {
		this.id = id;
	}
	
	/** Establece el numero del talon
	  * @param cla_talon String(String)
	  */
	public void setCla_talon( String cla_talon ) {
		// cla_talon is a String, so leading zeros and letters are kept as passed.
		this.cla_talon = cla_talon;
	}
	
	/** 
	 * Establece la fecha de la cita
	 * @param fecha_cita Date(Date)
	 */
	public void setFecha_cita( Date fecha_cita ) {
		// The Date reference is stored, not copied.
		this.fecha_cita = fecha_cita;
	}
	
	/** Establece la hora de la cita
	  * @param hora_cita Date(Date)
	  */
	public void setHora_cita( Date hora_cita ) {
		this.hora_cita = hora_cita;
	}
	
	/** Estable el  id del personal
	  * @param id_personal int(int)
	  */
	public void setId_personal( int id_personal ) {
		this.id_personal = id_personal;
	}

	/** Establece el id de la oficina
          * @param id_oficina String(String)
          */
        public void setId_oficina( String id_oficina ) {
                this.id_oficina = id_oficina;
        }

	/** Establece la fecha de modificacion
	  * @param fecha_mod Date(Date)
	  */
	public void setFecha_mod( Date fecha_mod ) {
		this.fecha_mod = fecha_mod;
	}
	
	/** 
	 * Regresa el id
	 * @return int()
	 */
	public int getId() {
		return this.id;
	}
	
	/** Regresa el numero del talon
	  * @return String()
	  */
	public String getCla_talon() {
		// A null cla_talon reads back as "", so callers cannot detect an unset talon through this
		// getter.
		if ( this.cla_talon == null )
			return "";
		else return this.cla_talon;
	}
	
	/** 
	 * Regresa la fecha de la cita
	 * @return Date()
	 */
	public Date getFecha_cita() {
		return this.fecha_cita;
	}
	
	/** Regresa la hora de la cita
	  * @return Date()
	  */
	public Date getHora_cita() {
		// Returns null when no hour was set, even if fecha_cita was set.
		return this.hora_cita;
	}
	
	/** Regresa el id del personal
	  * @return int()
	  */
	public int getId_personal() {
		return this.id_personal;
	}

	/** 
	 * Obtiene el id de la oficina
	 * @return String()
	 */
	public String getId_oficina() {
		// A null id_oficina comes back as "".
		if ( this.id_oficina == null )
			return "";
		else return this.id_oficina;
	}

	/** Regresa la fecha de modificacion
	  * @return Date()
	  */
	public Date getFecha_mod() {
		// Returns null until setFecha_mod runs.
		return this.fecha_mod;
	}

}//fin de la clase Programacion_reentrega
