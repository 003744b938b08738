/*
 * Maps rows of the camiones.siniestro_unidad_solicitud_comprobacion_gastos_personal table, a
 * pairing of idsolicitud_comprobacion with idsiniestro_unidad, to and from the entity class
 * through plain JDBC. Each data method opens its own connection from persistencia for the injected
 * server, binds parameters through PreparedParams or setObject, runs one statement and closes the
 * statement, result set and connection in finally. Failures are logged with lastQuery and turned
 * into -1 or null rather than thrown. getEntityFromRS and getMapFromRS turn rows into objects, and
 * getMapFromRS can hand off to the DAOs of joined tables to fill one ModelMap per row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Siniestro_unidad_solicitud_comprobacion_gastos_personal;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Siniestro_unidad_solicitud_comprobacion_gastos_personalDao implements GenericDao<Siniestro_unidad_solicitud_comprobacion_gastos_personal> {

        /**
         * Gives out a fresh Connection per call for the server key below; every method here closes
         * that connection itself before it returns.
         */
        protected Persistencia persistencia;
        protected String server;
        /**
         * Holds the last statement with its parameters written in, for logging. Most data methods
         * clear it on entry, so it only describes the latest call made on this instance.
         */
        protected String lastQuery = "";
        private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.siniestro_unidad_solicitud_comprobacion_gastos_personal";
        private static final String FIND_BY_BASE = "SELECT * FROM camiones.siniestro_unidad_solicitud_comprobacion_gastos_personal";
        /**
         * The row key is the pair of ids, so find and remove bind both, in the same order as the
         * placeholders.
         */
        private static final String FIND_BY_ID = "SELECT * FROM camiones.siniestro_unidad_solicitud_comprobacion_gastos_personal WHERE idsolicitud_comprobacion = ? AND idsiniestro_unidad = ? ";
        /**
         * The values are positional with no column list, so the table's column order must match
         * the binding order in create: idsolicitud_comprobacion, then idsiniestro_unidad.
         */
        private static final String INSERT = "INSERT INTO camiones.siniestro_unidad_solicitud_comprobacion_gastos_personal VALUES (?,?)";
        private static final String DELETE = "DELETE FROM camiones.siniestro_unidad_solicitud_comprobacion_gastos_personal WHERE idsolicitud_comprobacion = ? AND idsiniestro_unidad = ? ";
        private static final String UPDATE = "UPDATE camiones.siniestro_unidad_solicitud_comprobacion_gastos_personal SET idsolicitud_comprobacion = idsolicitud_comprobacion WHERE idsolicitud_comprobacion = ? AND idsiniestro_unidad = ?";

        @Inject
        public Siniestro_unidad_solicitud_comprobacion_gastos_personalDao(Persistencia persistencia,
        @Named("Server13") String server) {
            this.persistencia = persistencia;
            this.server = server;
        }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Siniestro_unidad_solicitud_comprobacion_gastos_personal o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(this.INSERT);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++, o.getIdsolicitud_comprobacion());
                pp.setInt(i++, o.getIdsiniestro_unidad());

                // lastQuery is built before the statement runs, so the log from the catch block
                // shows the statement that failed.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                long key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return -1;
    }

    @Override
    public int edit(Siniestro_unidad_solicitud_comprobacion_gastos_personal obj) {
            lastQuery = "";
            Siniestro_unidad_solicitud_comprobacion_gastos_personal original = this.find(obj);
            if (original != null) {
                Siniestro_unidad_solicitud_comprobacion_gastos_personal o = obj;
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                    ps = conn.prepareStatement(this.UPDATE);
                    PreparedParams pp = new PreparedParams(ps);

                    int i = 1;
                    pp.setInt(i++, o.getIdsolicitud_comprobacion());
                    pp.setInt(i++, o.getIdsiniestro_unidad());

                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // On success, lastQuery is replaced by the diff text from getShortUpdate,
                    // which lists only the columns that differ between the stored and the passed
                    // object.
                    if(key >= 0) lastQuery = this.getShortUpdate(original, o);
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                } finally {
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
            }
            return -1;
    }

    @Override
    public int remove(Siniestro_unidad_solicitud_comprobacion_gastos_personal o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(this.DELETE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++, o.getIdsolicitud_comprobacion());
                        pp.setInt(i++, o.getIdsiniestro_unidad());

                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                int key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return -1;
    }

    @Override
    public Siniestro_unidad_solicitud_comprobacion_gastos_personal find(Siniestro_unidad_solicitud_comprobacion_gastos_personal o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(this.FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++, o.getIdsolicitud_comprobacion());
                pp.setInt(i++, o.getIdsiniestro_unidad());

                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                rs = ps.executeQuery();

                if (!rs.next()) {
                    return null;
                }
                o = getEntityFromRS(rs);
                return o;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
            if (jb == null) {
                return new ArrayList<ModelMap>();
            }

            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<ModelMap>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                // The criteria text gets " WHERE " in front only when there are values to bind.
                // Otherwise it is appended as is, and a null builder runs the join text alone.
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }

                int i = 1;

                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            // Parameters are bound in list order from 1, so getValuesList must
                            // follow the order of the ? marks in getPreparedCriteria.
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
                    // Each row starts with a fresh iterator from the join list and column index 1,
                    // so getMapFromRS can walk the whole join chain again for every row.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return list;
    }

    @Override
    public List<Siniestro_unidad_solicitud_comprobacion_gastos_personal> findBy(CriteriaBuilder cb) {
            lastQuery = "";
            Siniestro_unidad_solicitud_comprobacion_gastos_personal o = null;
            List<Siniestro_unidad_solicitud_comprobacion_gastos_personal> list = new ArrayList<Siniestro_unidad_solicitud_comprobacion_gastos_personal>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return list;
    }

    @Override
    public List<Siniestro_unidad_solicitud_comprobacion_gastos_personal> findAll() {
        // A null builder makes findBy run the bare FIND_BY_BASE select with no WHERE clause.
        return this.findBy(null);
    }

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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Siniestro_unidad_solicitud_comprobacion_gastos_personal getEntityFromRS(ResultSet rs) throws SQLException {
            Siniestro_unidad_solicitud_comprobacion_gastos_personal o = null;
            if (rs != null) {
                o = new Siniestro_unidad_solicitud_comprobacion_gastos_personal();

                                        o.setIdsolicitud_comprobacion(rs.getInt("idsolicitud_comprobacion"));
                        o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
                return o;
            }
            return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
            ModelMap mc = null;
            Siniestro_unidad_solicitud_comprobacion_gastos_personal o = null;

            if (rs != null && join != null) {
                String alias = null;

                // A caller further along the chain passes the Join it already took from the
                // iterator, so only the first call in a chain advances the iterator to find its
                // alias.
                if (actual != null) {
                    alias = actual.getAlias();
                } else if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }

                o = new Siniestro_unidad_solicitud_comprobacion_gastos_personal();
                                        o.setIdsolicitud_comprobacion(rs.getInt(alias + ".idsolicitud_comprobacion"));
                        // index moves past each column read, but the reads use column labels, so
                        // index only tells the next DAO where its columns would start.
                        index++;
                        o.setIdsiniestro_unidad(rs.getInt(alias + ".idsiniestro_unidad"));
                        index++;
                if (join.hasNext()) {
                    Join j = join.next();
                    if (j.getDao() == null) {
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    // The next DAO is created through the Guice injector from the Join's class, so
                    // that class needs to be bound in InjectorContainer.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // The last DAO in the chain creates the ModelMap, so every earlier level adds
                    // its model to this same map.
                    mc = new ModelMap(new HashMap<String, Object>());
                }
                mc.addModel(alias, o);
            }

            return mc;
    }

        /**
         * Renders an UPDATE listing only the columns whose values differ and returns "" when none
         * differ. For example, before (5, 7) and after (6, 7) gives "SET idsolicitud_comprobacion
         * = ?" with the trailing ", " cut off, plus the WHERE clause, and the parameters [6, 6,
         * 7]. The WHERE values are taken from after, not before.
         */
        private String getShortUpdate(Siniestro_unidad_solicitud_comprobacion_gastos_personal before,Siniestro_unidad_solicitud_comprobacion_gastos_personal after) throws SQLException {
            ArrayList<Object> lista = new ArrayList<Object>();
            String temp = "UPDATE camiones.siniestro_unidad_solicitud_comprobacion_gastos_personal SET ";
            // The getters are compared with != as int values, judging by how they are bound with
            // setInt elsewhere here.
            if(before.getIdsolicitud_comprobacion() != after.getIdsolicitud_comprobacion()){
                temp += "idsolicitud_comprobacion = ?, ";
                lista.add(after.getIdsolicitud_comprobacion());
            }
            if(before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()){
                temp += "idsiniestro_unidad = ?, ";
                lista.add(after.getIdsiniestro_unidad());
            }
            if(!temp.equals("UPDATE camiones.siniestro_unidad_solicitud_comprobacion_gastos_personal SET ")) {
                temp = temp.substring(0, temp.length() - 2);
                temp += " WHERE idsolicitud_comprobacion = ? AND idsiniestro_unidad = ?";
                lista.add(after.getIdsolicitud_comprobacion());
            lista.add(after.getIdsiniestro_unidad());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
            return "";
        }

}
