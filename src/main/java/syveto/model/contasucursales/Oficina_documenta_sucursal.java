/*
 * Holds one record in a mutable bean whose setters store values as given and whose getters return
 * them. The one exception is getIdoficinadocumenta, which gives "" for null. idrelacion and
 * idoficinadocumenta are kept independently, and nothing here checks either one.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

public class Oficina_documenta_sucursal implements GenericModel{

	//Idofidocurelacion
	private int	Idofidocurelacion;

	//idrelacion
	private int	idrelacion;

	//idoficinadocumenta
	private String	idoficinadocumenta;

	//estatus
	private int	estatus;

	//idpersonal
	private int	idpersonal;

	//fechamod
	private Date	fechamod;

	//horamod
	private Date	horamod;

	public Oficina_documenta_sucursal()
	{
	}

	/**
	 * Oficina_documenta_sucursal(3) sets Idofidocurelacion to 3 through this, because the
	 * parameter shares the field's name. idrelacion and estatus read 0 until set.
	 */
	public Oficina_documenta_sucursal(int Idofidocurelacion)
	{
		this();
		this.Idofidocurelacion = Idofidocurelacion;
	}

	public void setIdofidocurelacion(int Idofidocurelacion)
	{
		this.Idofidocurelacion = Idofidocurelacion;
	}

	public void setIdrelacion(int idrelacion)
	{
		this.idrelacion = idrelacion;
	}

	public void setIdoficinadocumenta(String idoficinadocumenta)
	{
		this.idoficinadocumenta = idoficinadocumenta;
	}

	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;
	}

	public int getIdofidocurelacion()
	{
		return Idofidocurelacion;
	}

	public int getIdrelacion()
	{
		return idrelacion;
	}

	public String getIdoficinadocumenta()
	{
		if(idoficinadocumenta == null)
		{
			return "";
		}
		else
		{
			return idoficinadocumenta;
		}
	}

	public int getEstatus()
	{
		return estatus;
	}

	public int getIdpersonal()
	{
		return idpersonal;
	}

	public Date getFechamod()
	{
		return fechamod;
	}

	/**
	 * Returns the stored reference, which is null before setHoramod and not copied, so mutating it
	 * changes this record.
	 */
	public Date getHoramod()
	{
		return horamod;
	}

}

// Class Oficina_documenta_sucursal
