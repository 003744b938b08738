/*
 * Reads and writes rows of a camiones.camvales table whose name suffix is chosen at run time.
 * Every SQL template carries the #&tabla&# placeholder, which each method swaps for the suffix set
 * through setTabla; the table-based methods throw until setTabla has been called at least once.
 * Each call opens its own connection through persistencia using the injected server name, binds
 * values in template order, stores the rendered SQL in lastQuery, executes, and closes everything
 * in finally. SQL errors are logged and turned into -1 or null. The join variant of findBy builds
 * a ModelMap by chaining getMapFromRS through the DAOs named in a JoinBuilder.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.CamvalesMA;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Every query method reads tabla and overwrites lastQuery, so both reflect the most recent
 * setTabla call and the most recent query on this instance.
 */
public class CamvalesMADao implements GenericDao<CamvalesMA> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of each method and filled once parameters are bound, so if
     * prepareStatement fails the log receives an empty string.
     */
    protected String lastQuery = "";
    /**
     * Stays null until setTabla runs; the suffix is appended directly after "camvales", e.g.
     * setTabla("_x") makes the target camiones.camvales_x.
     */
    protected String tabla;

    /**
     * Each template holds the placeholder exactly once; it is replaced with String.replaceFirst,
     * whose replacement argument treats backslash and dollar characters specially.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.camvales#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.camvales#&tabla&#";
    /**
     * The four-column key (idvale, campo, fechacambio, horacambio) identifies a row here and in
     * DELETE and UPDATE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.camvales#&tabla&# WHERE idvale = ? AND campo = ? AND fechacambio = ? AND horacambio = ? ";
    /**
     * No column list is given, so the eight values must be bound in the table's own column order,
     * which create follows: idvale, campo, valant, valnue, idpersonal, fechacambio, horacambio,
     * observaciones.
     */
    private static final String INSERT = "INSERT INTO camiones.camvales#&tabla&# VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.camvales#&tabla&# WHERE idvale = ? AND campo = ? AND fechacambio = ? AND horacambio = ? ";
    /**
     * Only the four non-key columns are set; the four key values are bound after them as
     * parameters five to eight.
     */
    private static final String UPDATE = "UPDATE camiones.camvales#&tabla&# SET valant = ?, valnue = ?, idpersonal = ?, observaciones = ? WHERE idvale = ? AND campo = ? AND fechacambio = ? AND horacambio = ?";

    /**
     * server is the name passed to persistencia.connect on every call; the annotation selects
     * which injected string arrives here.
     */
    @Inject
    public CamvalesMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * A null or empty argument stores the literal "NULL", so afterwards the tabla null checks pass
     * and queries address camiones.camvalesNULL.
     */
    public void setTabla(String tabla) {
        if (tabla != null && !tabla.equals("")) {
            this.tabla = tabla;
        } else {
            this.tabla = "NULL";
        }
    }

    @Override
    public long create(CamvalesMA o) {
        // Only the unset state is rejected; any value stored by setTabla lets the insert go ahead.
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        // A new connection per call; it is closed in finally whether the insert succeeds or fails.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            // i advances with every bind, so reordering these lines would shift values into the
            // wrong INSERT columns.
            int i = 1;
            //asignamos los valores del objeto a la query
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getCampo());
            pp.setString(i++, o.getValant());
            pp.setString(i++, o.getValnue());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date values are converted to java.sql.Date and java.sql.Time through
            // their epoch milliseconds; a null field is bound as null.
            pp.setDate(i++, o.getFechacambio() != null ? new Date(o.getFechacambio().getTime()) : null);
            pp.setTime(i++, o.getHoracambio() != null ? new Time(o.getHoracambio().getTime()) : null);
            pp.setString(i++, o.getObservaciones());

            // Rendered before execution so the SQL with its values is available to the error log
            // if executeUpdate throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());

            // executeUpdate returns the affected row count, not a generated key, so a successful
            // insert returns that count and a failure returns -1.
            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(CamvalesMA obj) {
        // Same guard as create, checked before find so an unset table fails fast instead of inside
        // find.
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        // find below overwrites this again; if no original row is found, lastQuery keeps find's
        // SELECT and the method returns -1.
        lastQuery = "";
        
        //buscamos el objeto original para comparar y proceder con el guardado
        CamvalesMA original = find(obj);
        //si el objeto original existe se procede con la actualizacion
        if (original != null) {
            // original is the database copy found with obj's key, compared against obj afterwards
            // to describe what changed.
            CamvalesMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // The key columns come from obj and only the four non-key columns are written, so
                // an edit never moves a row to another key.
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                //asignamos los valores del objeto a la query
                pp.setString(i++, o.getValant());
                pp.setString(i++, o.getValnue());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getObservaciones());

                pp.setString(i++, o.getIdvale());
                pp.setInt(i++, o.getCampo());
                pp.setDate(i++, o.getFechacambio() != null ? new Date(o.getFechacambio().getTime()) : null);
                pp.setTime(i++, o.getHoracambio() != null ? new Time(o.getHoracambio().getTime()) : null);

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate never returns a negative count, so after a successful run
                // lastQuery is replaced by the changed-columns form; if nothing differed it
                // becomes "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns the number of rows updated, 0 if the row vanished after the find, -1 on
                // SQL error or when find returned null.
                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(CamvalesMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //asignamos los valores del objeto a la query
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getCampo());
            pp.setDate(i++, o.getFechacambio() != null ? new Date(o.getFechacambio().getTime()) : null);
            pp.setTime(i++, o.getHoracambio() != null ? new Time(o.getHoracambio().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public CamvalesMA find(CamvalesMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //asignamos los valores del objeto a la query
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getCampo());
            pp.setDate(i++, o.getFechacambio() != null ? new Date(o.getFechacambio().getTime()) : null);
            pp.setTime(i++, o.getHoracambio() != null ? new Time(o.getHoracambio().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());

            rs = ps.executeQuery();

            // Only the first matching row is read; the key is expected to match at most one.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is prepended only when the criteria carry bound values; with no values the
                // prepared criteria text is appended as is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    //sin valores en el criteria builder no se agrega un WHERE
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;

            //asignamos los valores del criteria a la query
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, matching the order of the ? markers produced
                    // by getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a fresh iterator so the first join again supplies this DAO's
                // alias; rows that map to null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<CamvalesMA> findBy(CriteriaBuilder cb) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        
        CamvalesMA o = null;
        List<CamvalesMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;

            //asignamos los valores del criteria a la query
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<CamvalesMA> findAll() {
        // A null criteria builder takes the unfiltered branch, so every row of the current table
        // is returned.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            //asignamos los valores del criteria a la query
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }

            rs = ps.executeQuery();

            if (rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            // java.sql.Timestamp extends java.util.Date, so it is returned without conversion.
            java.util.Date o = rs.getTimestamp(1);
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public CamvalesMA getEntityFromRS(ResultSet rs) throws SQLException {
        CamvalesMA o = null;
        if (rs != null) {
            o = new CamvalesMA();
            o.setIdvale(rs.getString("idvale"));
            o.setCampo(rs.getInt("campo"));
            o.setValant(rs.getString("valant"));
            o.setValnue(rs.getString("valnue"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechacambio(rs.getDate("fechacambio"));
            o.setHoracambio(rs.getTime("horacambio"));
            o.setObservaciones(rs.getString("observaciones"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        CamvalesMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from a previous DAO in the chain, the join for this DAO has already been
            // taken from the iterator and arrives as actual.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new CamvalesMA();
            o.setIdvale(rs.getString(alias + ".idvale"));
            // index counts the eight columns read and is passed to the next DAO; columns here are
            // read by label, not by this index.
            index++;
            o.setCampo(rs.getInt(alias + ".campo"));
            index++;
            o.setValant(rs.getString(alias + ".valant"));
            index++;
            o.setValnue(rs.getString(alias + ".valnue"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechacambio(rs.getDate(alias + ".fechacambio"));
            index++;
            o.setHoracambio(rs.getTime(alias + ".horacambio"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is taken from the injector by the class the Join names, so each
                // join must name a DAO class the injector can build.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map; each caller adds its model on the way
                // back up.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Produces only text for lastQuery and is never executed: an UPDATE listing just the columns
     * whose values differ between before and after, with the new values filled in. The table name
     * is concatenated directly rather than taken from a template.
     */
    private String getShortUpdate(CamvalesMA before, CamvalesMA after) throws SQLException {
        //lista de parametros que nos sirve para generar el getQuertFromPS
        ArrayList<Object> lista = new ArrayList<>();

        //variable que contendra la query que actualice solo los que realmente cambiaron
        String temp = "UPDATE camiones.camvales" + tabla + " SET ";

        //revisamos cada campo a ver si sufrio un cambio (esta distinto) y agregamos su nuevo valor a la lista y columna a la query
        if (!Objects.equals(before.getIdvale(), after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if (before.getCampo() != (after.getCampo())) {
            temp += "campo = ?, ";
            lista.add(after.getCampo());
        }
        if (!Objects.equals(before.getValant(), after.getValant())) {
            temp += "valant = ?, ";
            lista.add(after.getValant());
        }
        if (!Objects.equals(before.getValnue(), after.getValnue())) {
            temp += "valnue = ?, ";
            lista.add(after.getValnue());
        }
        if (before.getIdpersonal() != (after.getIdpersonal())) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates are compared with equals when before is non-null; the else branch covers a null
        // before, and adds the column only if after is non-null, since two nulls are the same
        // reference and skip both branches. Example: before null, after set gives "fechacambio =
        // ?".
        if (before.getFechacambio() != null && !before.getFechacambio().equals(after.getFechacambio())) {
            temp += "fechacambio = ?, ";
            lista.add(after.getFechacambio());
        } else if (before.getFechacambio() != after.getFechacambio()) {
            if (before.getFechacambio() == null || after.getFechacambio() == null) {
                temp += "fechacambio = ?, ";
                lista.add(after.getFechacambio());
            }
        }
        // Same null-aware comparison as fechacambio, applied to horacambio.
        if (before.getHoracambio() != null && !before.getHoracambio().equals(after.getHoracambio())) {
            temp += "horacambio = ?, ";
            lista.add(after.getHoracambio());
        } else if (before.getHoracambio() != after.getHoracambio()) {
            if (before.getHoracambio() == null || after.getHoracambio() == null) {
                temp += "horacambio = ?, ";
                lista.add(after.getHoracambio());
            }
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        //si temp es diferente de la cadena inicial entonces se genero una instruccion UPDATE correcta y se inserto al menos una columna
        if (!temp.equals("UPDATE camiones.camvales" + tabla + " SET ")) {
            //quitamos la ultima coma de temp antes de concatenar el WHERE
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idvale = ? AND campo = ? AND fechacambio = ? AND horacambio = ?";
            //agregamos también el where como parametro en la query
            lista.add(after.getIdvale());
            lista.add(after.getCampo());
            lista.add(after.getFechacambio());
            lista.add(after.getHoracambio());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
