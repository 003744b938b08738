/*
 * Carries one promotion's settings: ids for packaging and category, a contiene text, start and end
 * Dates, int type codes, piece and weight bounds, audit fields, an estatus, a name and several
 * further int and double options. Every setter assigns its argument as given. Nothing compares a
 * minimum with its maximum or fechainicio with fechafin, so bounds in either order are kept.
 * getContiene and getNombre return "" for null, and every other getter returns its field
 * unchanged.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Promocion implements GenericModel {

    private int idpromocion;
    private int idempaque;
    private int idcategoria;
    private String contiene;
    /**
     * fechainicio and fechafin are independent Date references with no ordering enforced, so an
     * end before the start is stored as is.
     */
    private Date fechainicio;
    private Date fechafin;
    private int tipopromocion;
    /**
     * The piece bounds are ints while the weight bounds below are doubles; the setters accept
     * negatives and any pair order, for example minimopiezas 10 with maximopiezas 5.
     */
    private int minimopiezas;
    private int maximopiezas;
    private double minimopeso;
    private double maximopeso;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private int estatus;
    private String nombre;
    private int tiporecorrido;
    private int esquimico;
    private int aplicaempaques;
    private int multiplica;
    /**
     * valordeclarado and porcentajeseguro are doubles stored with no rounding or range check; for
     * example, setPorcentajeseguro(2.5) reads back as exactly 2.5.
     */
    private double valordeclarado;
    private double porcentajeseguro;

    public Promocion() {
    }

    /**
     * Only idpromocion is set. Every other int starts at 0 and every double at 0.0, so an object
     * built this way has minimopiezas and maximopiezas both 0 until their setters run.
     */
    public Promocion(int idpromocion) {
        this();
        this.idpromocion = idpromocion;
    }

    public void setIdpromocion(int idpromocion) {
        this.idpromocion = idpromocion;
    }

    public void setIdempaque(int idempaque) {
        this.idempaque = idempaque;
    }

    public void setIdcategoria(int idcategoria) {
        this.idcategoria = idcategoria;
    }

    public void setContiene(String contiene) {
        this.contiene = contiene;
    }

    /**
     * Keeps the caller's Date object rather than a copy, so changing that object afterwards also
     * changes what getFechainicio returns.
     */
    public void setFechainicio(Date fechainicio) {
        this.fechainicio = fechainicio;
    }

    public void setFechafin(Date fechafin) {
        this.fechafin = fechafin;
    }

    public void setTipopromocion(int tipopromocion) {
        this.tipopromocion = tipopromocion;
    }

    public void setMinimopiezas(int minimopiezas) {
        this.minimopiezas = minimopiezas;
    }

    public void setMaximopiezas(int maximopiezas) {
        this.maximopiezas = maximopiezas;
    }

    public void setMinimopeso(double minimopeso) {
        this.minimopeso = minimopeso;
    }

    public void setMaximopeso(double maximopeso) {
        this.maximopeso = maximopeso;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setTiporecorrido(int tiporecorrido) {
        this.tiporecorrido = tiporecorrido;
    }

    public void setEsquimico(int esquimico) {
        this.esquimico = esquimico;
    }

    public void setAplicaempaques(int aplicaempaques) {
        this.aplicaempaques = aplicaempaques;
    }

    public void setMultiplica(int multiplica) {
        this.multiplica = multiplica;
    }

    public void setValordeclarado(double valordeclarado) {
        this.valordeclarado = valordeclarado;
    }

    public void setPorcentajeseguro(double porcentajeseguro) {
        this.porcentajeseguro = porcentajeseguro;
    }

    public int getIdpromocion() {
        return idpromocion;
    }

    public int getIdempaque() {
        return idempaque;
    }

    public int getIdcategoria() {
        return idcategoria;
    }

    public String getContiene() {
        // A null contiene is returned as "", so string operations on the result need no null test.
        if (this.contiene == null) {
            return "";
        }
        return contiene;
    }

    /**
     * Returns null when no start date was set, unlike the String getters, which return "".
     */
    public Date getFechainicio() {
        return fechainicio;
    }

    public Date getFechafin() {
        return fechafin;
    }

    public int getTipopromocion() {
        return tipopromocion;
    }

    public int getMinimopiezas() {
        return minimopiezas;
    }

    public int getMaximopiezas() {
        return maximopiezas;
    }

    public double getMinimopeso() {
        return minimopeso;
    }

    public double getMaximopeso() {
        return maximopeso;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getEstatus() {
        return estatus;
    }

    public String getNombre() {
        // Uses the same null-to-"" rule as getContiene for the promotion name.
        if (this.nombre == null) {
            return "";
        }
        return nombre;
    }

    public int getTiporecorrido() {
        return tiporecorrido;
    }

    public int getEsquimico() {
        return esquimico;
    }

    public int getAplicaempaques() {
        return aplicaempaques;
    }

    public int getMultiplica() {
        return multiplica;
    }

    public double getValordeclarado() {
        return valordeclarado;
    }

    public double getPorcentajeseguro() {
        return porcentajeseguro;
    }

}
