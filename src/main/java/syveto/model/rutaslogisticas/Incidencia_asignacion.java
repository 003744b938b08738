/*
 * Represents one incident record tied to an assignment: the operator, unit, unit type, reason,
 * trip type and comments, plus who changed it, from which office and when. It is a mutable bean
 * implementing GenericModel. Values go in through setters and come out through getters unchanged,
 * except that the two String getters return an empty string in place of null. Id fields default to
 * 0 and the three Date fields to null until set.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Incidencia_asignacion implements GenericModel{

	private int		id;										//Id incidencia
	private int		idoperador;								//Id del operador
	private int		idunidad;								//Id unidad
	private int		idtipounidad;							//Id tipo unidad
	private int		idmotivo;								//Id motivo de incidencia
	private String	comentarios;							//Comentarios de la tarea
	private int 	idpersonal;								//Id de la persona que modifico
	private String 	idoficina;								//Id oficia de la persona
	private Date	fecha_asignacion;						//Fecha de la asignacion
	private int 	idtipoviaje;							//Id tipo de viaje
	/**
	 * The date and time of the change are kept in separate Date fields that the code never
	 * combines, so a caller must set and read each one.
	 */
	private Date	fechamod;								//Fecha modificacion
	private Date	horamod;								//Hora de la modificacion
	
	//Constructor_default
	public Incidencia_asignacion()
	{
		super();
	}
	
	//Constructor, id incidencia
	public Incidencia_asignacion(int id)
	{
		// Delegates to the no-argument constructor, then sets only the incident id; all other
		// fields keep their defaults.
		this();
		
		this.id = id;
	}

	//Metodos_setter
	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setIdoperador(int idoperador)
	{
		this.idoperador = idoperador;
	}
	
	public void setIdunidad(int idunidad)
	{
		this.idunidad = idunidad;
	}
	
	public void setIdtipounidad(int idtipounidad)
	{
		this.idtipounidad = idtipounidad;
	}
	
	public void setIdmotivo(int idmotivo)
	{
		this.idmotivo = idmotivo;
	}
	
	public void setComentarios(String comentarios)
	{
		this.comentarios = comentarios;
	}
	
	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}
	
	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}
	
	public void setFecha_asignacion(Date fecha_asignacion)
	{
		// Keeps the caller's Date reference, so mutating that object afterwards also changes what
		// getFecha_asignacion returns.
		this.fecha_asignacion = fecha_asignacion;
	}
	
	public void setIdtipoviaje(int idtipoviaje)
	{
		this.idtipoviaje = idtipoviaje;
	}
	
	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;
	}
	
	//Metodos_getter
	public int getId()
	{
		return this.id;
	}
	
	public int getIdoperador()
	{
		return this.idoperador;
	}
	
	public int getIdunidad()
	{
		return this.idunidad;
	}
	
	public int getIdtipounidad()
	{
		return this.idtipounidad;
	}
	
	public int getIdmotivo()
	{
		return this.idmotivo;
	}
	
	public String getComentarios()
	{
		// Falls back to "" when comments were never set or were set to null.
		String strComentarios = "";
		
		if(this.comentarios != null)
			strComentarios = this.comentarios;
		
		return strComentarios;
	}
	
	public int getIdpersonal()
	{
		return this.idpersonal;
	}
	
	public String getIdoficina()
	{
		// Applies the same null-to-empty fallback as getComentarios to the office id.
		String strIdoficina = "";
		
		if(this.idoficina != null)
			strIdoficina = this.idoficina;
		
		return strIdoficina;
	}
	
	public Date getFecha_asignacion()
	{
		return this.fecha_asignacion;
	}
	
	public int getIdtipoviaje()
	{
		return this.idtipoviaje;
	}
	
	public Date getFechamod()
	{
		return this.fechamod;
	}
	
	public Date getHoramod()
	{
		return this.horamod;
	}
}
