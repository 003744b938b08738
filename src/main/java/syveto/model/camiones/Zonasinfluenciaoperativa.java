/*
 * Holds one record of numeric, text and date settings keyed by idzonaoperativa, and it is filled
 * and read only through paired setters and getters. Each setter stores its argument unchanged,
 * with no range or consistency checks. Each getter returns the stored value, except that the three
 * String getters turn a null field into an empty string. The int and double fields read as 0 or
 * 0.0 until they are set, and the Date fields stay null until set, so callers that read dates must
 * handle null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Defines no equals or hashCode of its own, so two instances with the same idzonaoperativa are
 * still different objects under Object's identity comparison.
 */
public class Zonasinfluenciaoperativa implements  GenericModel
{
	/**
	 * The only field the keyed constructor sets; it stays 0 when the no-argument constructor is
	 * used and setIdzonaoperativa is never called.
	 */
	private int idzonaoperativa;
	private String nombre;
	private String idoficina;
	/**
	 * The two por_man values are doubles with no bound applied in this class, so any value,
	 * including a negative one, is kept exactly as given.
	 */
	private double por_man_carga;
	private double por_man_descarga;
	private double maximotor;
	private double maximotra;
	private int esquemapago;
	private int plantillaaut;
	private String observaciones;
	private int estatus;
	private Date fechamod;
	private Date fechaaplicacion;
	private Date horamod;
	private int idpersonal;
	/**
	 * The lower and upper talonesreparto limits are set independently, and this class does not
	 * require the lower to be at most the upper; a pair such as 10 and 5 is stored and read back
	 * unchanged.
	 */
	private int limite_inf_talonesreparto;
	private int limite_sup_talonesreparto;
	private double capacidad_kgTorton;
	private double capacidad_kgTrailer;
	/**
	 * The four bono values form two inf/sup pairs, suffixed 1 and 2, and each is stored and read
	 * back separately with no link between them.
	 */
	private double bono_repartoinf1;
	private double bono_repartosup1;
	private double bono_repartoinf2;
	private double bono_repartosup2;
	/**
	 * Kept as an int, unlike the double-valued por_man fields, so it holds whole numbers only.
	 */
	private int porcentaje_mcompleto;
	/**
	 * The _AE group holds min/max int pairs for talones, bultos and pesokg, plus minflete and
	 * importe as doubles; as with the other limits, nothing enforces that a min is not above its
	 * max.
	 */
	private int mintalones_AE;
	private int maxtalones_AE;
	private int minbultos_AE;
	private int maxbultos_AE;
	private int minpesokg_AE;
	private int maxpesokg_AE;
	private double minflete_AE;
	private double importe_AE;

	/**
	 * Leaves every field at its Java default: 0 or 0.0 for numbers, and null for Strings and
	 * Dates.
	 */
	public Zonasinfluenciaoperativa()
	{
	}

	public Zonasinfluenciaoperativa(int idzonaoperativa)
	{
		// Delegates to the no-argument constructor, so any setup added there also runs for keyed
		// instances.
		this();
		this.idzonaoperativa = idzonaoperativa;
	}

	// SET

	public void setIdzonaoperativa(int idzonaoperativa)
	{
		this.idzonaoperativa = idzonaoperativa;
	}

	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}

	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}

	public void setPor_man_carga(double por_man_carga)
	{
		this.por_man_carga = por_man_carga;
	}

	public void setPor_man_descarga(double por_man_descarga)
	{
		this.por_man_descarga = por_man_descarga;
	}

	public void setMaximotor(double maximotor)
	{
		this.maximotor = maximotor;
	}

	public void setMaximotra(double maximotra)
	{
		this.maximotra = maximotra;
	}

	public void setEsquemapago(int esquemapago)
	{
		this.esquemapago = esquemapago;
	}

	public void setPlantillaaut(int plantillaaut)
	{
		this.plantillaaut = plantillaaut;
	}

	public void setObservaciones(String observaciones)
	{
		this.observaciones = observaciones;
	}

	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}

	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}

	public void setFechaaplicacion(Date fechaaplicacion)
	{
		this.fechaaplicacion = fechaaplicacion;
	}

	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setLimite_inf_talonesreparto(int limite_inf_talonesreparto)
	{
		this.limite_inf_talonesreparto = limite_inf_talonesreparto;
	}

	public void setLimite_sup_talonesreparto(int limite_sup_talonesreparto)
	{
		this.limite_sup_talonesreparto = limite_sup_talonesreparto;
	}

	public void setCapacidad_kgTorton(double capacidad_kgTorton)
	{
		this.capacidad_kgTorton = capacidad_kgTorton;
	}

	public void setCapacidad_kgTrailer(double capacidad_kgTrailer)
	{
		this.capacidad_kgTrailer = capacidad_kgTrailer;
	}

	public void setBono_repartoinf1(double bono_repartoinf1)
	{
		this.bono_repartoinf1 = bono_repartoinf1;
	}

	public void setBono_repartosup1(double bono_repartosup1)
	{
		this.bono_repartosup1 = bono_repartosup1;
	}

	public void setBono_repartoinf2(double bono_repartoinf2)
	{
		this.bono_repartoinf2 = bono_repartoinf2;
	}

	public void setBono_repartosup2(double bono_repartosup2)
	{
		this.bono_repartosup2 = bono_repartosup2;
	}

	public void setPorcentaje_mcompleto(int porcentaje_mcompleto)
	{
		this.porcentaje_mcompleto = porcentaje_mcompleto;
	}

	public void setMintalones_AE(int mintalones_AE)
	{
		this.mintalones_AE = mintalones_AE;
	}

	public void setMaxtalones_AE(int maxtalones_AE)
	{
		this.maxtalones_AE = maxtalones_AE;
	}

	public void setMinbultos_AE(int minbultos_AE)
	{
		this.minbultos_AE = minbultos_AE;
	}

	public void setMaxbultos_AE(int maxbultos_AE)
	{
		this.maxbultos_AE = maxbultos_AE;
	}

	public void setMinpesokg_AE(int minpesokg_AE)
	{
		this.minpesokg_AE = minpesokg_AE;
	}

	public void setMaxpesokg_AE(int maxpesokg_AE)
	{
		this.maxpesokg_AE = maxpesokg_AE;
	}

	public void setMinflete_AE(double minflete_AE)
	{
		this.minflete_AE = minflete_AE;
	}

	public void setImporte_AE(double importe_AE)
	{
		this.importe_AE = importe_AE;
	}


	// GET


	public int getIdzonaoperativa()
	{
		return this.idzonaoperativa;
	}

	public String getNombre()
	{
		// Mapping null to an empty string lets callers concatenate or compare the result without a
		// null check, but an unset name and an explicitly empty one read back the same.
		if (this.nombre==null) return "";
		return this.nombre;
	}

	public String getIdoficina()
	{
		if (this.idoficina==null) return "";
		return this.idoficina;
	}

	public double getPor_man_carga()
	{
		return this.por_man_carga;
	}

	public double getPor_man_descarga()
	{
		return this.por_man_descarga;
	}

	public double getMaximotor()
	{
		return this.maximotor;
	}

	public double getMaximotra()
	{
		return this.maximotra;
	}

	public int getEsquemapago()
	{
		return this.esquemapago;
	}

	public int getPlantillaaut()
	{
		return this.plantillaaut;
	}

	public String getObservaciones()
	{
		if (this.observaciones==null) return "";
		return this.observaciones;
	}

	public int getEstatus()
	{
		return this.estatus;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so changing the returned object changes
	 * this record; it is null until set.
	 */
	public Date getFechamod()
	{
		return this.fechamod;
	}

	public Date getFechaaplicacion()
	{
		return this.fechaaplicacion;
	}

	/**
	 * Kept as a separate Date from fechamod; the two are set and read independently, and nothing
	 * in this class combines them.
	 */
	public Date getHoramod()
	{
		return this.horamod;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public int getLimite_inf_talonesreparto()
	{
		return this.limite_inf_talonesreparto;
	}

	public int getLimite_sup_talonesreparto()
	{
		return this.limite_sup_talonesreparto;
	}

	public double getCapacidad_kgTorton()
	{
		return this.capacidad_kgTorton;
	}

	public double getCapacidad_kgTrailer()
	{
		return this.capacidad_kgTrailer;
	}

	public double getBono_repartoinf1()
	{
		return this.bono_repartoinf1;
	}

	public double getBono_repartosup1()
	{
		return this.bono_repartosup1;
	}

	public double getBono_repartoinf2()
	{
		return this.bono_repartoinf2;
	}

	public double getBono_repartosup2()
	{
		return this.bono_repartosup2;
	}

	public int getPorcentaje_mcompleto()
	{
		return this.porcentaje_mcompleto;
	}

	public int getMintalones_AE()
	{
		return this.mintalones_AE;
	}

	public int getMaxtalones_AE()
	{
		return this.maxtalones_AE;
	}

	public int getMinbultos_AE()
	{
		return this.minbultos_AE;
	}

	public int getMaxbultos_AE()
	{
		return this.maxbultos_AE;
	}

	public int getMinpesokg_AE()
	{
		return this.minpesokg_AE;
	}

	public int getMaxpesokg_AE()
	{
		return this.maxpesokg_AE;
	}

	/**
	 * Doubles such as this one are returned exactly as stored, with no rounding applied.
	 */
	public double getMinflete_AE()
	{
		return this.minflete_AE;
	}

	public double getImporte_AE()
	{
		return this.importe_AE;
	}

}
