/*
 * Holds one record of the fichatecnica table as plain mutable fields, written through setters and
 * read back through getters with no logic between them beyond null handling. Most String getters
 * turn a null field into an empty string, so callers can concatenate or compare the result without
 * a null check. getTipoviaje is the exception and returns the field as stored, null included.
 * Number fields start at 0 and Date fields at null until set, and no setter checks its argument.
 * The class implements GenericModel, so code written against that interface can hold it alongside
 * the other table models of this package.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelos para la clase de base de datos fichatecnica
 */
public class Fichatecnica implements GenericModel {

    private int idruta;
    private int numerocircuito;
    private int idtipocircuito;
    private int idtipoficha;
    private int idresponsable;
    private int version;
    /**
     * Both Date fields are stored and returned as the same object reference, so changing a Date a
     * caller passed in or got back also changes what this record holds.
     */
    private Date fechainicio;
    private Date fechahoramod;
    private int tipounidad;
    private String idoficina;
    /**
     * The three double amounts fleteoptimo, fletemaximo and fleteminimo are stored independently;
     * nothing here checks that the minimum is below the maximum or that the optimum lies between
     * them.
     */
    private double fleteoptimo;
    private int esquemadepago;
    private String observaciones;
    private String observacionestiempos;
    private String observacionesajustes;
    private String observacioneshistorico;
    private int publicado;
    private String observacioneszonificacion;
    private double fletemaximo;
    private double fleteminimo;
    private int talonesoptimos;
    private String serie;
    private double ferry;
    private int generaviaticos;
    private int generacasetas;
    private int generadiesel;
    private int idcatalogo_viajes;
    private int tipomercancia;
    /**
     * tipoviaje is the only String field whose getter does not substitute an empty string for
     * null.
     */
    private String tipoviaje;

    /**
     * Leaves every field at its default, for code that creates an empty record and then fills it
     * through setters.
     */
    public Fichatecnica() {
    }

    /**
     * Sets only idruta and serie, after this() runs the empty constructor; every other field keeps
     * 0, 0.0 or null, and a null serie still reads back as "" through getSerie.
     */
    public Fichatecnica(int idruta, String serie) {
        this();
        this.idruta = idruta;
        this.serie = serie;
    }

    /**
     * Setters assign their argument as is, with no range or null check, so a later getter returns
     * exactly what was last set, apart from the null-to-empty rule on most Strings.
     */
    public void setIdruta(int idruta) {
        this.idruta = idruta;
    }

    public void setNumerocircuito(int numerocircuito) {
        this.numerocircuito = numerocircuito;
    }

    public void setIdtipocircuito(int idtipocircuito) {
        this.idtipocircuito = idtipocircuito;
    }

    public void setIdtipoficha(int idtipoficha) {
        this.idtipoficha = idtipoficha;
    }

    public void setIdresponsable(int idresponsable) {
        this.idresponsable = idresponsable;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setFechainicio(Date fechainicio) {
        this.fechainicio = fechainicio;
    }

    public void setFechahoramod(Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public void setTipounidad(int tipounidad) {
        this.tipounidad = tipounidad;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setFleteoptimo(double fleteoptimo) {
        this.fleteoptimo = fleteoptimo;
    }

    public void setEsquemadepago(int esquemadepago) {
        this.esquemadepago = esquemadepago;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setObservacionestiempos(String observacionestiempos) {
        this.observacionestiempos = observacionestiempos;
    }

    public void setObservacionesajustes(String observacionesajustes) {
        this.observacionesajustes = observacionesajustes;
    }

    public void setObservacioneshistorico(String observacioneshistorico) {
        this.observacioneshistorico = observacioneshistorico;
    }

    public void setPublicado(int publicado) {
        this.publicado = publicado;
    }

    public void setObservacioneszonificacion(String observacioneszonificacion) {
        this.observacioneszonificacion = observacioneszonificacion;
    }

    public void setFletemaximo(double fletemaximo) {
        this.fletemaximo = fletemaximo;
    }

    public void setFleteminimo(double fleteminimo) {
        this.fleteminimo = fleteminimo;
    }

    public void setTalonesoptimos(int talonesoptimos) {
        this.talonesoptimos = talonesoptimos;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setFerry(double ferry) {
        this.ferry = ferry;
    }

    public void setGeneraviaticos(int generaviaticos) {
        this.generaviaticos = generaviaticos;
    }

    public void setGeneracasetas(int generacasetas) {
        this.generacasetas = generacasetas;
    }

    public void setGeneradiesel(int generadiesel) {
        this.generadiesel = generadiesel;
    }

    public void setIdcatalogo_viajes(int idcatalogo_viajes) {
        this.idcatalogo_viajes = idcatalogo_viajes;
    }

    public void setTipomercancia(int tipomercancia) {
        this.tipomercancia = tipomercancia;
    }

    public int getIdruta() {
        return idruta;
    }

    public int getNumerocircuito() {
        return numerocircuito;
    }

    public int getIdtipocircuito() {
        return idtipocircuito;
    }

    public int getIdtipoficha() {
        return idtipoficha;
    }

    public int getIdresponsable() {
        return idresponsable;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns the stored Date itself, which is null until setFechainicio has been called.
     */
    public Date getFechainicio() {
        return fechainicio;
    }

    public Date getFechahoramod() {
        return fechahoramod;
    }

    public int getTipounidad() {
        return tipounidad;
    }

    /**
     * For example, a record whose idoficina was never set returns "" here rather than null, so
     * getIdoficina().equals(x) cannot throw.
     */
    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        }
        return idoficina;
    }

    public double getFleteoptimo() {
        return fleteoptimo;
    }

    public int getEsquemadepago() {
        return esquemadepago;
    }

    /**
     * The five observaciones getters all follow the same rule and never return null.
     */
    public String getObservaciones() {
        if (observaciones == null) {
            return "";
        }
        return observaciones;
    }

    public String getObservacionestiempos() {
        if (observacionestiempos == null) {
            return "";
        }
        return observacionestiempos;
    }

    public String getObservacionesajustes() {
        if (observacionesajustes == null) {
            return "";
        }
        return observacionesajustes;
    }

    public String getObservacioneshistorico() {
        if (observacioneshistorico == null) {
            return "";
        }
        return observacioneshistorico;
    }

    public int getPublicado() {
        return publicado;
    }

    public String getObservacioneszonificacion() {
        if (observacioneszonificacion == null) {
            return "";
        }
        return observacioneszonificacion;
    }

    public double getFletemaximo() {
        return fletemaximo;
    }

    public double getFleteminimo() {
        return fleteminimo;
    }

    public int getTalonesoptimos() {
        return talonesoptimos;
    }

    /**
     * serie can come from the two-argument constructor or from setSerie; either way a null value
     * reads back as "".
     */
    public String getSerie() {
        if (serie == null) {
            return "";
        }
        return serie;
    }

    public double getFerry() {
        return ferry;
    }

    public int getGeneraviaticos() {
        return generaviaticos;
    }

    public int getGeneracasetas() {
        return generacasetas;
    }

    public int getGeneradiesel() {
        return generadiesel;
    }

    public int getIdcatalogo_viajes() {
        return idcatalogo_viajes;
    }

    public int getTipomercancia() {
        return tipomercancia;
    }

    /**
     * Unlike the other String getters, this returns null when tipoviaje was never set, so callers
     * must check before calling methods on the result.
     */
    public String getTipoviaje() {
        return tipoviaje;
    }

    public void setTipoviaje(String tipoviaje) {
        this.tipoviaje = tipoviaje;
    }

}
