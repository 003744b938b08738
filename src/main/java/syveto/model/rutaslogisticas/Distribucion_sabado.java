/*
 * Represents one load-distribution row for its day as a mutable bean implementing GenericModel,
 * identical in fields and accessors to the other Distribucion_ day classes. Setters assign values
 * directly and getters hand them back, with no validation. The ints read 0 and hora_salida reads
 * null until set. getObservaciones and getId_oficina map null to an empty string.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Distribucion_sabado implements GenericModel{

	//Atributos de la vista
	private int	id_carga;									//Carga
	private int	tipo_unidad;								//Tipo de unidad
	private int	quimico;									//Si contiene quimico
	private Date	hora_salida;							//Hora de salida
	private int	orden;										//Orden
	private int	estatus;									//Estatus id
	private String	observaciones;						//Observaciones
	private int	motivos;									//Id motivo
	private int 	id_personal;							//Id usuario
	private String id_oficina;								//Id oficina
	
	//Constructor defautl
	public Distribucion_sabado()
	{
		super();
	}
	
	//Contructor, id carga
	public Distribucion_sabado(int id_carga)
	{
		// Runs the no-argument constructor, then sets only id_carga; all other fields keep their
		// defaults.
		this();
		
		this.id_carga = id_carga;
	}
	
	//Metodos Setter
	public void setId_carga(int id_carga)
	{
		this.id_carga = id_carga;
	}
	
	public void setTipo_unidad(int tipo_unidad)
	{
		this.tipo_unidad = tipo_unidad;
	}
	
	public void setQuimico(int quimico)
	{
		this.quimico = quimico;
	}
	
	public void setHora_salida(Date hora_salida)
	{
		// Holds the caller's Date reference, so mutating it afterwards also changes the value
		// returned by getHora_salida.
		this.hora_salida = hora_salida;
	}
	
	public void setOrden(int orden)
	{
		this.orden = orden;
	}
	
	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}
	
	public void setObservaciones(String observaciones)
	{
		this.observaciones = observaciones;
	}
	
	public void setMotivos(int motivos)
	{
		this.motivos = motivos;
	}
	
	public void setId_personal(int id_personal)
	{
		this.id_personal = id_personal;
	}
	
	public void setId_oficina(String id_oficina)
	{
		this.id_oficina = id_oficina;
	}
	
	//Metodos Getter
	public int getId_carga()
	{
		return this.id_carga;
	}
	
	public int getTipo_unidad()
	{
		return this.tipo_unidad;
	}
	
	public int getQuimico()
	{
		return this.quimico;
	}
	
	public Date getHora_salida()
	{
		return this.hora_salida;
	}
	
	public int getOrden()
	{
		return this.orden;
	}
	
	public int getEstatus()
	{
		return this.estatus;
	}
	
	public String getObservaciones()
	{
		// Falls back to "" so an unset observation is returned as empty text.
		String strObservaciones = "";
		
		if(this.observaciones != null)
			strObservaciones = this.observaciones;
		
		return strObservaciones;
	}
	
	public int getMotivos()
	{
		return this.motivos;
	}
	
	public int getId_personal()
	{
		return this.id_personal;
	}
	
	public String getId_oficina()
	{
		// Applies the same fallback to the office id, so an unset id and an empty one read back
		// alike.
		String strId_oficina = "";
		
		if(this.id_oficina != null)
			strId_oficina = this.id_oficina;
		
		return strId_oficina;
	}
}
