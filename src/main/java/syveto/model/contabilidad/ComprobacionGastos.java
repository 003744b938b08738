/*
 * Holds one header record keyed by folio_comprobacion_gastos and iddepto. It carries
 * importe_total, estatus, observaciones, folio_autorizacion and id_solicitud, plus creation and
 * modification stamps. It is a passive bean: setters store, getters return, and no method reads
 * another field, so calls can come in any order. Strings read back as "" when null, Dates stay
 * null, and the ints and the double read 0 when unset.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class ComprobacionGastos implements GenericModel
{

	/**
	 * The accessors use camel-cased names such as setFolioComprobacionGastos and getIdDepto, while
	 * the fields use lowercase and underscores, so accessor and field spellings differ.
	 */
	private String folio_comprobacion_gastos;
	private String iddepto;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	/**
	 * importe_total is stored as given; nothing in this class adds up ComprobacionGastosDetalle
	 * importe values into it, so keeping them in step is the caller's job.
	 */
	private double importe_total;
	/**
	 * estatus is a plain int with no allowed range checked, and an unset value reads 0, the same
	 * as a stored 0.
	 */
	private int estatus;
	private String observaciones;
	private int idpersonal_modificacion;
	/**
	 * fecha_modificacion and hora_modificacion, like fecha and hora, are separate Date fields. The
	 * setters keep the caller's reference, and nothing here updates them when other fields change.
	 */
	private Date fecha_modificacion;
	private Date hora_modificacion;
	private String folio_autorizacion;
	private int id_solicitud;
	
	
	/**
	*  Constructor vacio
	*/
	public ComprobacionGastos(){}

	/**
	*  Constructor con Primary Keys
	*/
	public ComprobacionGastos( String folio_comprobacion_gastos, String iddepto )
	{
		// Only the two key strings are set here; importe_total, estatus and the int ids stay 0,
		// and the Dates stay null.
		this();
		this.folio_comprobacion_gastos = folio_comprobacion_gastos;
		this.iddepto = iddepto;
	}
	/**
	*  Metodos set() para los campos
	*/

	public void setFolioComprobacionGastos(String folio_comprobacion_gastos)
	{
		this.folio_comprobacion_gastos = folio_comprobacion_gastos;
	}
	public void setIdDepto(String iddepto)
	{
		this.iddepto = iddepto;
	}
	public void setIdPersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}
	public void setFecha(Date fecha)
	{
		this.fecha = fecha;
	}
	public void setHora(Date hora)
	{
		this.hora = hora;
	}
	public void setImporteTotal(double importe_total)
	{
		this.importe_total = importe_total;
	}
	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}
	public void setObservaciones(String observaciones)
	{
		this.observaciones = observaciones;
	}
	public void setIdPersonalModificacion(int idpersonal_modificacion)
	{
		this.idpersonal_modificacion = idpersonal_modificacion;
	}
	public void setFechaModificacion(Date fecha_modificacion)
	{
		this.fecha_modificacion = fecha_modificacion;
	}
	public void setHoraModificacion(Date hora_modificacion)
	{
		this.hora_modificacion = hora_modificacion;
	}
	public void setFolioAutorizacion(String folio_autorizacion)
	{
		this.folio_autorizacion = folio_autorizacion;
	}
	public void setIdSolicitud(int id_solicitud)
	{
		this.id_solicitud = id_solicitud;
	}


	/**
	*  Metodos get() para los campos
	*/

	public String getFolioComprobacionGastos( )
	{
		if(this.folio_comprobacion_gastos==null)
		{
			return "";
		}
		else
		{
			return this.folio_comprobacion_gastos;
		}
	}
	public String getIdDepto( )
	{
		if(this.iddepto==null)
		{
			return "";
		}
		else
		{
			return this.iddepto;
		}
	}
	public int getIdPersonal( )
	{
		return this.idpersonal;
	}
	public Date getFecha( )
	{
		return this.fecha;
	}
	public Date getHora( )
	{
		return this.hora;
	}
	public double getImporteTotal( )
	{
		return this.importe_total;
	}
	public int getEstatus( )
	{
		return this.estatus;
	}
	public String getObservaciones( )
	{
		// A null observaciones reads as "", so no notes and empty notes look alike to callers.
		if(this.observaciones==null)
		{
			return "";
		}
		else
		{
			return this.observaciones;
		}
	}
	public int getIdPersonalModificacion( )
	{
		return this.idpersonal_modificacion;
	}
	public Date getFechaModificacion( )
	{
		return this.fecha_modificacion;
	}
	public Date getHoraModificacion( )
	{
		return this.hora_modificacion;
	}
	public String getFolioAutorizacion( )
	{
		if(this.folio_autorizacion==null)
		{
			return "";
		}
		else
		{
			return this.folio_autorizacion;
		}
	}
	public int getIdSolicitud( )
	{
		return this.id_solicitud;
	}

}
