/*
 * Mutable record of a remision string, a noren number, counts, four double measurements, an
 * idoficina string, an idpersonal and two Date stamps. Setters accept any value with no range or
 * unit checks. Getters return the fields as stored, except that the two String getters replace
 * null with an empty string. The constructor that takes arguments fills only remision, noren and
 * idoficina.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Peso_bascula implements GenericModel{
	
	private String remision;
	private int noren;
	private int bultos;
	private int idempaque;
	/**
	 * The four doubles, pesotonelada, largo, alto and ancho, are stored exactly as passed; no
	 * conversion or validation happens here, so 0, negative or NaN values are kept as given.
	 */
	private double pesotonelada;
	private double largo;
	private double alto;
	private double ancho;
	private String idoficina;
	private int idpersonal;
	/**
	 * The Date getters hand back the stored object itself, so a caller that mutates it alters this
	 * record as well.
	 */
	private Date fechamod;
	private Date horamod;
	
	public Peso_bascula(){
		
	}
	
	/**
	 * Every field not listed stays at its default: the ints and doubles at 0, and fechamod and
	 * horamod at null.
	 */
	public Peso_bascula(final String remision, final int noren, final String idoficina){
		this();
		this.remision = remision;
		this.noren = noren;
		this.idoficina = idoficina;
	}

	public void setRemision(final String remision)
	{
		this.remision = remision;
	}

	public void setNoren(final int noren)
	{
		this.noren = noren;
	}

	public void setBultos(final int bultos)
	{
		this.bultos = bultos;
	}

	public void setIdempaque(final int idempaque)
	{
		this.idempaque = idempaque;
	}

	public void setPesotonelada(final double pesotonelada)
	{
		this.pesotonelada = pesotonelada;
	}

	public void setLargo(final double largo)
	{
		this.largo = largo;
	}

	public void setAlto(final double alto)
	{
		this.alto = alto;
	}

	public void setAncho(final double ancho)
	{
		this.ancho = ancho;
	}

	public void setIdoficina(final String idoficina)
	{
		this.idoficina = idoficina;
	}

	public void setIdpersonal(final int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setFechamod(final Date fechamod)
	{
		this.fechamod = fechamod;
	}

	public void setHoramod(final Date horamod)
	{
		this.horamod = horamod;
	}

	public String getRemision()
	{
		// Null becomes an empty string, so an unset remision and an empty one look the same to
		// callers.
		if(remision == null) {
			return "";
		}
		
		return remision;
	}

	public int getNoren()
	{
		return noren;
	}

	public int getBultos()
	{
		return bultos;
	}

	public int getIdempaque()
	{
		return idempaque;
	}

	public double getPesotonelada()
	{
		return pesotonelada;
	}

	public double getLargo()
	{
		return largo;
	}

	public double getAlto()
	{
		return alto;
	}

	public double getAncho()
	{
		return ancho;
	}

	public String getIdoficina()
	{
		// Handles null the same way as getRemision, returning an empty string.
		if(idoficina == null) {
			return "";
		}
		
		return idoficina;
	}

	public int getIdpersonal()
	{
		return idpersonal;
	}

	public Date getFechamod()
	{
		return fechamod;
	}

	public Date getHoramod()
	{
		return horamod;
	}
}
