/*
 * Holds one percentage entry tied to an agreement version: idconvenio and versionconv, a promotion
 * id, an idcampo, a double porcentaje and an int clase. Its fields match
 * Promocion_porcentajeconv_tyc one for one. Every setter stores its argument, and every getter
 * returns it unchanged.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Promocion_porcentajeconvMensajeria_tyc implements GenericModel {

    private int idconvenio;
    /**
     * versionconv is a separate int from idconvenio, so objects with the same idconvenio can carry
     * different versions.
     */
    private int versionconv;
    private int idpromocion;
    private int idcampo;
    private double porcentaje;
    private int clase;

    public Promocion_porcentajeconvMensajeria_tyc() {
    }

    /**
     * Fills the four identifying ints. porcentaje starts at 0.0 and clase at 0, so an entry built
     * only this way carries a zero percentage until setPorcentaje runs.
     */
    public Promocion_porcentajeconvMensajeria_tyc(int idconvenio, int versionconv, int idpromocion, int idcampo) {
        this();
        this.idconvenio = idconvenio;
        this.versionconv = versionconv;
        this.idpromocion = idpromocion;
        this.idcampo = idcampo;
    }

    public void setIdconvenio(int idconvenio) {
        this.idconvenio = idconvenio;
    }

    public void setVersionconv(int versionconv) {
        this.versionconv = versionconv;
    }

    public void setIdpromocion(int idpromocion) {
        this.idpromocion = idpromocion;
    }

    public void setIdcampo(int idcampo) {
        this.idcampo = idcampo;
    }

    /**
     * Stores the double as given, with no rounding or bounds.
     */
    public void setPorcentaje(double porcentaje) {
        this.porcentaje = porcentaje;
    }

    public void setClase(int clase) {
        this.clase = clase;
    }

    public int getIdconvenio() {
        return idconvenio;
    }

    public int getVersionconv() {
        return versionconv;
    }

    public int getIdpromocion() {
        return idpromocion;
    }

    public int getIdcampo() {
        return idcampo;
    }

    public double getPorcentaje() {
        return porcentaje;
    }

    public int getClase() {
        return clase;
    }

}
