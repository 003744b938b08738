/*
 * Provides JDBC access to the georeferencias.geocercaseguridad table for Geocercaseguridad
 * objects: insert, update, delete, lookup by id, filtered lists, counts, and the database's
 * current time. Each public operation opens its own connection through persistencia for the
 * injected server name and closes it in a finally block. Before executing, each operation except
 * getCurrentDate records the SQL with its parameters in lastQuery, which is logged when an
 * SQLException is caught. Failures are not rethrown: methods return -1 or null instead.
 * getEntityFromRS turns one row into an entity, and getMapFromRS does the same for joined queries
 * by chaining to the DAO of each following join.
 */
package syveto.dao.georeferencias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.georeferencias.Geocercaseguridad;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the generic DAO contract for one table; the column list in the SQL constants and the
 * getters/setters used below must stay in the same order as the table's columns.
 */
public class GeocercaseguridadDao implements GenericDao<Geocercaseguridad> {
        /**
         * Source of connections; every method asks it for a new connection by server name and
         * closes that connection itself before returning.
         */
        protected Persistencia persistencia;
        /**
         * Server name passed to persistencia.connect on every call, injected under the name
         * "Server23".
         */
        protected String server;
        /**
         * Per-instance text of the last statement built, shared by all methods, so concurrent
         * calls on one instance overwrite each other's value.
         */
        protected String lastQuery = "";

        /** Constructor de GeocercaseguridadDao*/
        @Inject
        public GeocercaseguridadDao(Persistencia persistencia, @Named("Server23") String server) {
            this.persistencia = persistencia;
            this.server = server;
        }

        /** Obtiene la ultima consulta*/
        public String getLastQuery() {
                // Returns whatever the most recent operation left here: the SQL with values filled
                // in, an empty string if it failed before building it, or after edit, only the
                // changed columns.
                return lastQuery;
        }

        /** Obtener geocercaseguridad por findById*/
        private static final String FIND_BY_ID = "" +
        "SELECT * FROM georeferencias.geocercaseguridad WHERE " +
        "idgeocercaseguridad = ? ";

        /** Obtener conteo de la tabla geocercaseguridad*/
        private static final String GET_COUNT = "" +
        "SELECT COUNT(*) FROM georeferencias.geocercaseguridad";

        /** Obtener contenido de la tabla geocercaseguridad*/
        private static final String FIND_BY_BASE = "" +
        "SELECT * FROM georeferencias.geocercaseguridad";

        /** Insertar en la tabla geocercaseguridad*/
        private static final String INSERT = "" +
        "INSERT INTO georeferencias.geocercaseguridad " +
        "VALUES (null,?,?,?,?,?,?,?,?)";

        /** Eliminar en la tabla geocercaseguridad*/
        private static final String DELETE = "" +
        "DELETE FROM georeferencias.geocercaseguridad WHERE " +
        "idgeocercaseguridad = ? ";

        /** Actualizar en la tabla geocercaseguridad*/
        private static final String UPDATE = "" +
        "UPDATE georeferencias.geocercaseguridad SET " +
        "nombre = ?, " +
        "idgeocercaseguridadpar = ?, " +
        "idpersonal = ?, " +
        "latitud = ?, " +
        "longitud = ?, " +
        "radio = ?, " +
        "fechahoramod = ?, " +
        "estatus = ? " +
        "WHERE idgeocercaseguridad = ?";


        /** Insertar geocercaseguridad en la db*/
        @Override
        public long create(Geocercaseguridad o) {
                // Cleared first so a failure before the statement is built does not log or expose
                // the previous call's query.
                lastQuery = "";
                PreparedStatement ps = null;
                ResultSet rs = null;
                // A fresh connection per call; it is closed in the finally block whether the
                // insert succeeds or throws.
                Connection conn = persistencia.connect(server);
                try {
                        // INSERT passes null for the first column so the database assigns the key,
                        // and RETURN_GENERATED_KEYS lets that key be read back below.
                        ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
                        PreparedParams pp = new PreparedParams(ps);
                        // Parameters are positional, so these eight calls must follow the table's
                        // column order after the key: nombre, idgeocercaseguridadpar, idpersonal,
                        // latitud, longitud, radio, fechahoramod, estatus.
                        int i = 1;
                            pp.setString(i++, o.getNombre());
                            pp.setLong(i++, o.getIdgeocercaseguridadpar());
                            pp.setInt(i++, o.getIdpersonal());
                            pp.setDouble(i++, o.getLatitud());
                            pp.setDouble(i++, o.getLongitud());
                            pp.setInt(i++, o.getRadio());
                            // A null modification date is sent as SQL NULL; otherwise the
                            // java.util.Date is converted to a Timestamp keeping its milliseconds.
                            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
                            pp.setInt(i++, o.getEstatus());
                        // Built before execution so that the catch block can log the exact
                        // statement that failed.
                        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                        // Starts as the affected-row count (1 for a successful insert) and is
                        // replaced by the generated id when the driver returns one, so the caller
                        // normally gets the new id.
                        long key = ps.executeUpdate();
                        rs = ps.getGeneratedKeys();
                        if(rs.next())
                          key = rs.getLong(1);
                        return key;
                } catch (SQLException ex) {

                       LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                } finally {
                        DBUtils.close(rs);
                        DBUtils.close(ps);
                        DBUtils.close(conn);
                }
                // Reached only after a logged SQLException; -1 tells the caller the insert did not
                // happen.
                return -1;
        }

        /** Actualizar geocercaseguridad en la db*/
        @Override
        public int edit(Geocercaseguridad obj) {
                lastQuery = "";
                // Reads the stored row by the same id first; this both checks the row exists and
                // keeps the old values for getShortUpdate.
                Geocercaseguridad original = find(obj);
                // When no row has that id, or the lookup failed, nothing is updated and -1 is
                // returned.
                if(original != null) {
                        final Geocercaseguridad o = obj;
                        PreparedStatement ps = null;
                        ResultSet rs = null;
                        Connection conn = persistencia.connect(server);
                        try {
                                ps = conn.prepareStatement(UPDATE);
                                PreparedParams pp = new PreparedParams(ps);
                                int i = 1;
                                pp.setString(i++, o.getNombre());
                                pp.setLong(i++, o.getIdgeocercaseguridadpar());
                                pp.setInt(i++, o.getIdpersonal());
                                pp.setDouble(i++, o.getLatitud());
                                pp.setDouble(i++, o.getLongitud());
                                pp.setInt(i++, o.getRadio());
                                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
                                pp.setInt(i++, o.getEstatus());
                                // The ninth parameter fills the WHERE clause, so the id itself is
                                // never changed by this statement.
                                pp.setLong(i++, o.getIdgeocercaseguridad());
                                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                                int key = ps.executeUpdate();
                                // On success the full statement in lastQuery is replaced by one
                                // listing only the changed columns, or by an empty string when
                                // nothing changed.
                                if(key >= 0)
                                        lastQuery = getShortUpdate(original, o);
                                return key;
                        } catch (SQLException ex) {

                               LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                        } finally {
                                DBUtils.close(rs);
                                DBUtils.close(ps);
                                DBUtils.close(conn);
                        }
                }
                // -1 means either the row was not found or the update threw and was logged.
                return -1;
        }

        /** Eliminar geocercaseguridad en la db*/
        @Override
        public int remove(Geocercaseguridad o) {
                lastQuery = "";
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                        ps = conn.prepareStatement(DELETE);
                        PreparedParams pp = new PreparedParams(ps);
                        int i = 1;
                            // Deletes by id only; other fields of the argument are ignored, and a
                            // missing row yields 0 rather than -1.
                            pp.setLong(i++, o.getIdgeocercaseguridad());
                        lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                        int key = ps.executeUpdate();
                        return key;
                } catch (SQLException ex) {

                       LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                } finally {
                        DBUtils.close(rs);
                        DBUtils.close(ps);
                        DBUtils.close(conn);
                }
                return -1;
        }

        /** Obtiene geocercaseguridad por ID de la db*/
        @Override
        public Geocercaseguridad find(Geocercaseguridad o) {
                lastQuery = "";
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                        ps = conn.prepareStatement(FIND_BY_ID);
                        PreparedParams pp = new PreparedParams(ps);
                        int i = 1;
                            pp.setLong(i++, o.getIdgeocercaseguridad());
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                        rs = ps.executeQuery();
                        // No row with that id gives null, the same value returned after a logged
                        // SQLException.
                        if (!rs.next())
                            return null;
                        // Returns a new object built from the row; the argument itself is left
                        // unchanged.
                        o = getEntityFromRS(rs);
                        return o;
                } catch (SQLException ex) {

                      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                } finally {
                        DBUtils.close(ps);
                        DBUtils.close(rs);
                        DBUtils.close(conn);
                }
                return null;
        }

        /** Obtiene listado filtrado con join de la db*/
        @Override
        public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
                // Without a JoinBuilder there is no SELECT to run, so an empty list is returned
                // without opening a connection.
                if (jb == null) return new ArrayList<>();
                lastQuery = "";
                ModelMap mm = null;
                List<ModelMap> list = new ArrayList<>();
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                  // Three statement forms: the join SELECT alone, SELECT plus " WHERE " plus
                  // criteria when there are values to bind, or SELECT with the criteria text
                  // appended directly when there are none.
                  if (cb == null)
                          ps = conn.prepareStatement(jb.toString());
                        else {
                                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                                  ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                                else
                                  ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                        }
                        // Values are bound in list order starting at parameter 1, so their order
                        // must match the ? marks in the criteria text.
                        int i = 1;
                        if (cb != null) {
                                if (cb.getValuesList() != null) {
                                        for (Object value : cb.getValuesList()) {
                                          ps.setObject(i++, value);
                                        }
                                        // Whenever the value list is non-null, the logged text
                                        // includes " WHERE ", including when the list is empty.
                                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                                }
                                else
                                  lastQuery = jb.toString() + cb.getPreparedCriteria();
                        }
                        else {
                                lastQuery = jb.toString();
                        }
                        rs = ps.executeQuery();
                        while (rs.next()) {
                                // Each row starts a new iterator over the same join list, so the
                                // first join's DAO handles the leading alias and each later join
                                // is handled in turn.
                                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                                if (mm != null) list.add(mm);
                        }
                        return list;
                } catch (Exception ex) {

                        // Catches Exception, not only SQLException, so a missing DAO class in a
                        // join or a failed instantiation is also logged here.
                        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                } finally {
                       DBUtils.close(ps);
                       DBUtils.close(rs);
                       DBUtils.close(conn);
               }
                // null signals a failure, while an empty list means the query ran and matched no
                // rows.
                return null;
        }

        /** Obtiene listado de Geocercaseguridads filtrados*/
        @Override
        public List<Geocercaseguridad> findBy(CriteriaBuilder cb) {
                lastQuery = "";
                Geocercaseguridad o = null;
                List<Geocercaseguridad> list = new ArrayList<>();
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                        // Same three-way choice as the join variant, but on the plain SELECT of
                        // every column of the table.
                        if (cb == null)
                          ps = conn.prepareStatement(FIND_BY_BASE);
                        else {
                                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                                  ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                                else
                                  ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                        }
                        int i = 1;
                        if (cb != null) {
                                if (cb.getValuesList() != null) {
                                        for (Object value : cb.getValuesList()) {
                                          ps.setObject(i++, value);
                                        }
                                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                                }
                                else
                                  lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                        }
                        else {
                            lastQuery = FIND_BY_BASE;
                        }
                        rs = ps.executeQuery();
                        while (rs.next()) {
                                // Each row becomes one entity, read by column name.
                                o = getEntityFromRS(rs);
                                if (o != null) list.add(o);
                        }
                        return list;
                } catch (SQLException ex) {

                        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                } finally {
                       DBUtils.close(ps);
                       DBUtils.close(rs);
                       DBUtils.close(conn);
               }
                // A failed query returns null, unlike a successful query with no matches, which
                // returns an empty list.
                return null;
        }

        /** Obtiene listado Geocercaseguridad de la db*/
        @Override
        public List<Geocercaseguridad> findAll() {
                // A null criteria selects every row of the table with no WHERE clause.
                return findBy(null);
        }

        /** Obtiene el campo COUNT* de la db de la consulta ejecutada*/
        @Override
        public int getCount(CriteriaBuilder cb, String query) {
                // The query must be a SELECT whose first column is the count; the criteria are
                // appended with the same rules as findBy.
                lastQuery = "";
                PreparedStatement ps = null;
                ResultSet rs = null;
                int rows = 0;
                Connection conn = persistencia.connect(server);
                try {
                        if (cb == null)
                          ps = conn.prepareStatement(query);
                        else {
                                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                                  ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                                else
                                  ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                        }
                        int i = 1;
                        if (cb != null) {
                                if (cb.getValuesList() != null){
                                        for (Object value : cb.getValuesList()) {
                                          ps.setObject(i++, value);
                                        }
                                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                                }
                                else
                                  lastQuery = query + cb.getPreparedCriteria();
                        }
                        else {
                                lastQuery = query;
                        }
                        rs = ps.executeQuery();
                        // When the query returns no row the count stays 0; for example COUNT(*)
                        // over an empty table still returns one row holding 0.
                        if (rs.next())
                         rows = rs.getInt(1);
                        return rows;
                } catch (SQLException ex) {

                       LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                } finally {
                       DBUtils.close(ps);
                       DBUtils.close(rs);
                       DBUtils.close(conn);
               }
                // -1 separates a failed count from a real count of zero.
                return -1;
        }

        /** Obtiene Contado de geocercaseguridad de la db por criteria dado*/
        @Override
        public int getCount(CriteriaBuilder cb) {
               // Counts the rows of this table that match the given criteria.
               return getCount(cb, GET_COUNT);
        }

        /** Obtiene el COUNT* de la db de la consulta ejecutada*/
        @Override
        public int getCount() {
                // Counts every row of this table.
                return getCount(null);
        }

        /** Obtiene la Date actual desde el servidor*/
        @Override
        public java.util.Date getCurrentDate() {
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                // Asks the database rather than the JVM, so the result follows the database
                // server's clock.
                String query = "SELECT CURRENT_TIMESTAMP";
                try {
                        ps = conn.prepareStatement(query);
                        rs = ps.executeQuery();
                        if (!rs.next())
                            return null;
                        // Timestamp extends java.util.Date, so the value can be returned as is,
                        // keeping its milliseconds.
                        java.util.Date o = rs.getTimestamp(1);
                        return o;
                } catch (SQLException ex) {
                       LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
                } finally {
                        DBUtils.close(ps);
                        DBUtils.close(rs);
                        DBUtils.close(conn);
                }
                return null;
        }

        /** Obtiene obtgeocercaseguridad desde la db*/
        @Override
        public Geocercaseguridad getEntityFromRS(ResultSet rs) throws SQLException {
                // Reads the row the cursor is on; the caller must already have called rs.next().
                // Numeric NULLs come back as 0 through JDBC's primitive getters, while a NULL date
                // stays null.
                Geocercaseguridad o = null;
                if (rs != null) {
                        o = new Geocercaseguridad();
                        o.setIdgeocercaseguridad(rs.getLong("idgeocercaseguridad"));
                        o.setNombre(rs.getString("nombre"));
                        o.setIdgeocercaseguridadpar(rs.getLong("idgeocercaseguridadpar"));
                        o.setIdpersonal(rs.getInt("idpersonal"));
                        o.setLatitud(rs.getDouble("latitud"));
                        o.setLongitud(rs.getDouble("longitud"));
                        o.setRadio(rs.getInt("radio"));
                        o.setFechahoramod(rs.getTimestamp("fechahoramod"));
                        o.setEstatus(rs.getInt("estatus"));
                        return o;
                }
                return null;
        }

        /** Obtiene mapgeocercaseguridad desde la db que contiene otros mapModels*/
        @Override
        public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
                // Builds the model for one alias in a joined row and hands the rest of the join
                // list on, so one ModelMap ends up holding one model per alias.
                ModelMap mc = null;
                Geocercaseguridad o = null;
                if (rs != null && join != null) {
                        String alias = null;
                        // When called from a previous DAO in the chain, the Join already taken
                        // from the iterator supplies the alias, and the iterator is not advanced
                        // here.
                        if (actual != null)
                          alias = actual.getAlias();
                        else {
                                // In the first call no Join is given yet, so the first element of
                                // the iterator is taken to supply this table's alias.
                                if (join.hasNext()) {
                                        Join j = join.next();
                                        alias = j.getAlias();
                                }
                        }
                        o = new Geocercaseguridad();
                        // Columns are read by alias-qualified label; index only counts the nine
                        // columns read here and is passed to the next DAO.
                        o.setIdgeocercaseguridad(rs.getLong(alias + ".idgeocercaseguridad"));index++;
                        o.setNombre(rs.getString(alias + ".nombre"));index++;
                        o.setIdgeocercaseguridadpar(rs.getLong(alias + ".idgeocercaseguridadpar"));index++;
                        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
                        o.setLatitud(rs.getDouble(alias + ".latitud"));index++;
                        o.setLongitud(rs.getDouble(alias + ".longitud"));index++;
                        o.setRadio(rs.getInt(alias + ".radio"));index++;
                        o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));index++;
                        o.setEstatus(rs.getInt(alias + ".estatus"));index++;
                        // Example with joins g (this table) and p: this call reads g.*, takes p's
                        // Join and lets p's DAO read p.*; that DAO finds no more joins, creates
                        // the map, and each level adds its model on the way back.
                        if (join.hasNext()) {
                                Join j = join.next();
                                if (j.getDao() == null)
                                      throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                                // The next DAO is obtained from the injector by the class stored
                                // in the Join, so every join after the first must name a DAO
                                // class.
                                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                                mc = dao.getMapFromRS(rs, index, join, j);
                        }
                        else {
                                // Last join in the chain: the map is created empty here and filled
                                // as the recursive calls return.
                                mc = new ModelMap(new HashMap<>());
                        }
                        // Stored under the alias, so two joins with the same alias would leave
                        // only one model in the map.
                        mc.addModel(alias, o);
                }
                return mc;
        }

        /** Genera parte de la consulta paraupdategeocercaseguridad */
        private String getShortUpdate(Geocercaseguridad before, Geocercaseguridad after)
                throws SQLException {
                // Builds a readable UPDATE that lists only the columns that differ between the
                // stored row and the new values; it is used only for lastQuery and is never
                // executed.
                ArrayList<Object> lista = new ArrayList<>(); String temp = "UPDATE georeferencias.geocercaseguridad SET ";
                if (before.getIdgeocercaseguridad() != after.getIdgeocercaseguridad()) {
                        temp += "idgeocercaseguridad = ?, ";
                        lista.add(after.getIdgeocercaseguridad());
                }
                // Compared with equals, which dereferences the stored nombre.
                if (!before.getNombre().equals(after.getNombre())) {
                        temp += "nombre = ?, ";
                        lista.add(after.getNombre());
                }
                if (before.getIdgeocercaseguridadpar() != after.getIdgeocercaseguridadpar()) {
                        temp += "idgeocercaseguridadpar = ?, ";
                        lista.add(after.getIdgeocercaseguridadpar());
                }
                if (before.getIdpersonal() != after.getIdpersonal()) {
                        temp += "idpersonal = ?, ";
                        lista.add(after.getIdpersonal());
                }
                if (before.getLatitud() != after.getLatitud()) {
                        temp += "latitud = ?, ";
                        lista.add(after.getLatitud());
                }
                if (before.getLongitud() != after.getLongitud()) {
                        temp += "longitud = ?, ";
                        lista.add(after.getLongitud());
                }
                if (before.getRadio() != after.getRadio()) {
                        temp += "radio = ?, ";
                        lista.add(after.getRadio());
                }
                // Dates are compared with equals when the stored value is non-null; this also
                // treats an old date followed by a new null as a change.
                if(before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
                        temp += "fechahoramod = ?, ";
                        lista.add(after.getFechahoramod());
                }
                else if(before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
                        // Reached when the stored date is null and the new one is not; when both
                        // are null nothing is added.
                        temp += "fechahoramod = ?, ";
                        lista.add(after.getFechahoramod());
                }
                if (before.getEstatus() != after.getEstatus()) {
                        temp += "estatus = ?, ";
                        lista.add(after.getEstatus());
                }
                // Example: only radio changed from 100 to 150 on id 7 gives "UPDATE ... SET radio
                // = ? WHERE idgeocercaseguridad = ?" with values [150, 7].
                if (!temp.equals("UPDATE georeferencias.geocercaseguridad SET ")) {
                    // Removes the final ", " left by the last column added above.
                    temp = temp.substring(0, temp.length()-2);
                    temp += " WHERE idgeocercaseguridad = ?";
                    lista.add(after.getIdgeocercaseguridad());
                    return DBUtils.getQueryFromprepareStatement(temp, lista);
                }
                // No column changed, so edit leaves lastQuery empty even though the UPDATE ran.
                return "";
        }
}
