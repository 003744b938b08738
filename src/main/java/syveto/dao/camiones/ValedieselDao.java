package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Valediesel;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Each call opens its own connection through persistencia on the server given at construction, and
 * closes it in its finally block, so no connection outlives a method call.
 */
public class ValedieselDao implements GenericDao<Valediesel> {

    protected Persistencia persistencia;
    protected String server;

    /**
     * Holds the text of the last statement with its values filled in, for logging. Each method
     * that queries the table resets it to "" on entry.
     */
    protected String lastQuery = "";

    @Inject
    public ValedieselDao(Persistencia persistencia, @Named("Server13") String server) {

        this.persistencia = persistencia;
        this.server = server;

    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.valediesel";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.valediesel";

    private static final String FIND_BY_ID = "SELECT * FROM camiones.valediesel WHERE idvalediesel = ? ";

    /**
     * The leading null fills the first column so the database assigns the id. The six placeholders
     * follow the table's column order, so the setter calls in create must stay in that order.
     */
    private static final String INSERT = "INSERT INTO camiones.valediesel VALUES (null,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.valediesel WHERE idvalediesel = ? ";

    /**
     * The id is the seventh and last placeholder, so edit binds it after the six data columns.
     */
    private static final String UPDATE = "UPDATE camiones.valediesel SET idvale = ?, cantidadrecibida = ?, tothem = ?, folio = ?, fechamod = ?, horamod = ? WHERE idvalediesel = ?";

    /**
     * ***************************************************************************************************************************************************
     * Pre: Se espera el objeto MOdelo a guardar. Post: Inserta en la BD el el
     * objeto Modelo en el Servidor especificado
     * ***************************************************************************************************************************************************
     * @param o
     */
    @Override

    public long create(Valediesel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            // Generated keys are requested so the new id can be returned instead of the row count.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getIdvale());
            pp.setDouble(i++, o.getCantidadrecibida());
            pp.setString(i++, o.getTothem());
            pp.setInt(i++, o.getFolio());
            // A null date or time is bound as SQL NULL rather than converted.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // If the driver returns no generated key row, this affected-row count (1 for a single
            // insert) is what create returns.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 means the insert failed. A successful insert returns the new id or the row count,
            // both 0 or more.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);

        }
    }

    /**
     * ***************************************************************************************************************************************************
     * Pre: Se espera el objeto Modelo a actualizar con el ID del modelo.
     * Procesamiento:Busca el objeto en la BD y si existe actualiza todos sus
     * campos Post:Devuelve el numero de filas afectadas
     * ***************************************************************************************************************************************************
     * @param obj
     * @return
     */
    @Override
    public int edit(Valediesel obj) {
        lastQuery = "";
        // The current row is loaded first for two reasons: a missing id ends with -1 and no
        // UPDATE, and the old values feed getShortUpdate.
        Valediesel original = find(obj);
        if (original != null) {
            Valediesel o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdvale());
                pp.setDouble(i++, o.getCantidadrecibida());
                pp.setString(i++, o.getTothem());
                pp.setInt(i++, o.getFolio());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdvalediesel());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Zero rows is still a success here and is returned as 0. -1 is reserved for a
                // missing row or an SQL error.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full statement with one that lists only the changed columns.
                    // When nothing changed, lastQuery ends up as "".
                    lastQuery = getShortUpdate(original, o);
                }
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

    /**
     * ***************************************************************************************************************************************************
     * Elimina un registro buscado por el ID, si encuentra el registro y si no
     * esta relacionada con otros. De preferir no es necesario buscar
     * previamente el objeto. Ahorro de query.
     * ***************************************************************************************************************************************************
     * @param o
     * @return Retorna el número de filas afectadas.
     */
    @Override
    public int remove
            (Valediesel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id is used, so the caller need not load the record first. 0 rows affected
            // means no such id.
            pp.setInt(i++, o.getIdvalediesel());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

    /**
     * ***************************************************************************************************************************************************
     * Busca el objeto buscado por el ID, si encuentra el registro lo retorna de
     * lo contrario devuelve NULL
     *
     * ***************************************************************************************************************************************************
     * @param o
     * @return
     */
    @Override
    public Valediesel find(Valediesel o
    ) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdvalediesel());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row and an SQL error both give null, so callers cannot tell them apart.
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

    /**
     * ***************************************************************************************************************************************************
     * Busca todos los registro que cumplan con los criterios, si encuentra
     * resultados, se generan ModelMaps con los modelos unidos o relacionados si
     * es el caso. Si jb es nulo se devuelve una lista vacía; si ocurre un
     * error, se devuelve null.
     *
     * ***************************************************************************************************************************************************
     * @param cb Criterios de busqueda, where.
     * @param jb Criterios de join en los querys.
     * @return lista de ModelMap con los valores encontrados.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb
    ) {
        // A null join builder returns an empty list without touching the database. Errors give
        // null.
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
            // With no criteria the join text runs as is.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order, so they must match the order of "?" in
                        // getPreparedCriteria.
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
                // A fresh iterator is taken for every row because getMapFromRS consumes it as it
                // walks the joins.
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

    /**
     * ***************************************************************************************************************************************************
     * Busca todos los registro que cumplan con los criterios,
     *
     * ***************************************************************************************************************************************************
     * @param cb Debe ser un objeto CriteriaBuilder con los criterios de
     * busqueda.
     * @return List<Valediesel> lista de resultados.
     * @see CriteriaBuilder
     *
     */
    @Override
    public List<Valediesel> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Valediesel o = null;
        List<Valediesel> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same WHERE rules as the join version, but against the bare table, with each row
            // mapped by getEntityFromRS.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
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
            // null means an error. No matches gives an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    /**
     * ***************************************************************************************************************************************************
     * Busca todos los registro,
     *
     * ***************************************************************************************************************************************************
     * @return List<Valediesel> lista de resultados.
     * @see CriteriaBuilder
     *
     */
    @Override
    public List<Valediesel> findAll() {
        // A null builder selects every row with no WHERE clause.
        return findBy(null);
    }

    /**
     * ***************************************************************************************************************************************************
     * Pre: El criterio de busqueda cb puede ser nulo. Procesa: Busca todos los
     * registro que cumplan con los criterios, y busca el total de rows Post:
     * Devuelve el total de registros que cumplen con el criterio cb.
     *
     * ***************************************************************************************************************************************************
     * @param cb
     * @param query
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                // With no result row the count stays 0. -1 is returned only on an SQL error.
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

    /**
     * ***************************************************************************************************************************************************
     * Pre: El criterio de busqueda cb puede ser nulo. Procesa: Busca todos los
     * registro que cumplan con los criterios cb, y busca el total de rows con el
     * query SELECT COUNT(*) FROM %TABLA Post: Devuelve el total de registros
     * que cumplen con el criterio cb.
     *
     * ***************************************************************************************************************************************************
     * @param cb
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb
    ) {
        return getCount(cb, GET_COUNT);
    }

    /**
     *
     * @return total de registros de la tabla.
     *
     */
    @Override
    public int getCount(

    ) {
        return getCount(null);
    }

    /**
     * ***************************************************************************************************************************************************
     * Se busca la fecha del servidor, puede servir para ocupar relojes en todo
     * el sistema y este no dependa de las maquinas locales, o implementar logs
     * de tiempos reales.
     *
     * ***************************************************************************************************************************************************
     * @return
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);

        try {
            // Reads the database clock, not the local one. lastQuery is left untouched here.
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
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

    /**
     * ***************************************************************************************************************************************************
     * Dado un Result set siendo invocado en la posición siguiente, este es
     * posicionado. se regresa un objeto Modelo con el primer registro en la
     * posición indicada.
     * ***************************************************************************************************************************************************
     * @param rs
     * @return
     * @throws SQLException
     */
    @Override
    public Valediesel getEntityFromRS(ResultSet rs
    ) throws SQLException {
        // Columns are read by name, so the caller must already have moved the cursor onto a row. A
        // null ResultSet gives null.
        Valediesel o = null;
        if (rs != null) {
            o = new Valediesel();
            o.setIdvalediesel(rs.getInt("idvalediesel"));
            o.setIdvale(rs.getString("idvale"));
            o.setCantidadrecibida(rs.getDouble("cantidadrecibida"));
            o.setTothem(rs.getString("tothem"));
            o.setFolio(rs.getInt("folio"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    /**
     * ***************************************************************************************************************************************************
     * Pre:El resultSet solicitado viene posicionado en el campo 1 del primer
     * registro. Procesa: extrae los valores para el indice pasado. y si hay
     * valores para un join, se ejecuta la misma función, esta se llama de forma
     * recursivo. Post: devuleve un objeto ModleMap con los objetos mapeados
     * dependiendo si hay algún join.
     *
     * ***************************************************************************************************************************************************
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,
            int index, Iterator<Join> join, Join actual
    ) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Valediesel o = null;
        // The ModelMap is built recursively: each level reads its own model, then hands the same
        // ResultSet and iterator to the dao of the next join. The last level creates the map, and
        // every level adds its model on the way back, so the result holds one model per alias.
        if (rs != null && join != null) {
            String alias = null;
            // When called from another dao, the current join arrives in actual. On the first call
            // it is taken from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Valediesel();
            // Columns are read by "alias.column" labels, so the join query must expose them under
            // those names.
            o.setIdvalediesel(rs.getInt(alias + "." + "idvalediesel"));
            // index advances once per column, 7 in all, so a call starting at 1 passes 8 to the
            // next dao. It is not used for reading here, only forwarded.
            index++;

            o.setIdvale(rs.getString(alias + "." + "idvale"));
            index++;

            o.setCantidadrecibida(rs.getDouble(alias + "." + "cantidadrecibida"));
            index++;

            o.setTothem(rs.getString(alias + "." + "tothem"));
            index++;

            o.setFolio(rs.getInt(alias + "." + "folio"));
            index++;

            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;

            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            index++;

            if (join.hasNext()) {//si hay algun otro
                Join j = join.next();
                // A join without a dao class cannot be mapped. The exception stops the walk, and
                // findBy catches it and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                //the final ModelMap with the firts key
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds the UPDATE statement with only the columns that changed, for logging.
    private String getShortUpdate(Valediesel before, Valediesel after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE " + "camiones.valediesel" + " SET ";
        // From edit this never fires, because the original was loaded by the same id.
        if (before.getIdvalediesel() != after.getIdvalediesel()) {
            temp += "idvalediesel = ?, ";
            lista.add(after.getIdvalediesel());
        }
        if (!before.getIdvale().equals(after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if (before.getCantidadrecibida() != after.getCantidadrecibida()) {
            temp += "cantidadrecibida = ?, ";
            lista.add(after.getCantidadrecibida());
        }
        if (!before.getTothem().equals(after.getTothem())) {
            temp += "tothem = ?, ";
            lista.add(after.getTothem());
        }
        if (before.getFolio() != after.getFolio()) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        // The first branch covers a non-null old date that differs, including a new null. The
        // second covers a null old date with a non-null new one. Two nulls add nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (!temp.equals("UPDATE " + "camiones.valediesel" + " SET ")) {
            // Drops the trailing ", " (2 characters) left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE " + "idvalediesel" + " = ?";
            lista.add(after.getIdvalediesel());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
