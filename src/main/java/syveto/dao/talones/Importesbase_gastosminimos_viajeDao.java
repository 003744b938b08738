/*
 * Reads and writes rows of talones.importesbase_gastosminimos_viaje over JDBC. Each public data
 * method takes a connection from Persistencia for the injected server name and closes it, with its
 * statement and result set, in a finally block. Rows are identified by the pair idviaje and
 * idoficina, which find, remove and edit bind as their key. Data methods clear lastQuery, then
 * store the SQL with its values filled in, so the statement is logged if an SQLException occurs
 * and can be read back through getLastQuery. Failures are reported as -1 or null rather than
 * thrown; edit loads the stored row through find before updating it.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Importesbase_gastosminimos_viaje;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Importesbase_gastosminimos_viajeDao implements GenericDao<Importesbase_gastosminimos_viaje> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every call on this instance, so it reflects only the most recent data method;
     * getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.importesbase_gastosminimos_viaje";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.importesbase_gastosminimos_viaje";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idviaje = ? AND idoficina = ? ";
    /**
     * Has no column list, so the nine placeholders follow the table's column order: idviaje,
     * idoficina, excedente, creditod, creditoe, idpersonal, fechamod, horamod, importeredondeo.
     */
    private static final String INSERT = "INSERT INTO talones.importesbase_gastosminimos_viaje VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.importesbase_gastosminimos_viaje WHERE idviaje = ? AND idoficina = ? ";
    /**
     * Sets the seven non-key columns and puts the key last, so callers must bind idviaje and
     * idoficina as parameters eight and nine.
     */
    private static final String UPDATE = "UPDATE talones.importesbase_gastosminimos_viaje SET excedente = ?, creditod = ?, creditoe = ?, idpersonal = ?, fechamod = ?, horamod = ?, importeredondeo = ? WHERE idviaje = ? AND idoficina = ?";

    /**
     * The "Server23" binding supplies the server name that every method hands to
     * persistencia.connect.
     */
    @Inject
    public Importesbase_gastosminimos_viajeDao(Persistencia persistencia, @Named("Server23") String server) {

        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Importesbase_gastosminimos_viaje o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        long key;

        try {
            //Prepara el query para la insercion.
            ps = conn.prepareStatement(INSERT);

            //Asigna los valores a las columnas.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setDouble(i++, o.getExcedente());
            pp.setDouble(i++, o.getCreditod());
            pp.setDouble(i++, o.getCreditoe());
            pp.setInt(i++, o.getIdpersonal());
            // Turns the java.util.Date into a java.sql.Date with the same millisecond value; a
            // null date is passed on as null.
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            pp.setDouble(i++, o.getImporteredondeo());

            // Built before execution so that the catch block can log the statement with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();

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
    public int edit(Importesbase_gastosminimos_viaje obj) {

        lastQuery = "";
        // find opens and closes its own connection first, so edit uses two connections one after
        // the other; it also overwrites lastQuery, which this method then replaces.
        Importesbase_gastosminimos_viaje original = find(obj);
        if (original != null) {

            Importesbase_gastosminimos_viaje o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);

            try {

                //Prepara el query para la actualizacion.
                ps = conn.prepareStatement(UPDATE);

                //Registra todos los campos y los parametros en el query.
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getExcedente());
                pp.setDouble(i++, o.getCreditod());
                pp.setDouble(i++, o.getCreditoe());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
                pp.setDouble(i++, o.getImporteredondeo());
                // The key goes last to match the WHERE clause of UPDATE, after the seven SET
                // values.
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficina());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // After a successful update, lastQuery is replaced by a statement that lists only
                // the columns that differ between the stored row and obj. It becomes "" when
                // nothing changed.
                if (key >= 0) {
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
        } else {
            return -1;
        }

    }

    @Override
    public int remove(Importesbase_gastosminimos_viaje o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        int key;

        try {
            //Prepara el query.
            ps = conn.prepareStatement(DELETE);

            //Pone los valores de los parametros.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            //Ejecuta el query.
            key = ps.executeUpdate();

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
    public Importesbase_gastosminimos_viaje find(Importesbase_gastosminimos_viaje o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {

            //Prepara el query para la busqueda.
            ps = conn.prepareStatement(FIND_BY_ID);
            //Ajusta los valores de los parametros.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            //Ejecuta el query.
            rs = ps.executeQuery();

            /*Si existen resultados, almacena esos valores.*/
            if (rs.next()) {
                // The key is the primary key, so at most one row is expected, and only the first
                // is read.
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
        Connection conn = persistencia.connect(this.server);

        try {
            int i;

            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // A fresh iterator is taken for each row because getMapFromRS consumes it while
                // walking the chain; passing null as the current join makes the first Join supply
                // this entity's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                // getMapFromRS returns null only when the result set or the iterator is null.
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
    public List<Importesbase_gastosminimos_viaje> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Importesbase_gastosminimos_viaje o = null;
        List<Importesbase_gastosminimos_viaje> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
            int i;

            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            i = 1;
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
                // The cursor is already on the row, so getEntityFromRS reads the current row
                // without moving it.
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
    public List<Importesbase_gastosminimos_viaje> findAll() {
        // Passing null makes findBy run FIND_BY_BASE with no condition.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        Connection conn = persistencia.connect(this.server);

        try {
            int i;

            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            i = 1;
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, using GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With null criteria the count covers the whole table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        String SQL = "SELECT CURRENT_TIMESTAMP";

        try {

            ps = conn.prepareStatement(SQL);

            rs = ps.executeQuery();

            /*Si existen resultados, almacena esos valores.*/
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
    public Importesbase_gastosminimos_viaje getEntityFromRS(ResultSet rs) throws SQLException {
        Importesbase_gastosminimos_viaje o = null;

        if (rs != null) {
            o = new Importesbase_gastosminimos_viaje();

            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setExcedente(rs.getDouble("excedente"));
            o.setCreditod(rs.getDouble("creditod"));
            o.setCreditoe(rs.getDouble("creditoe"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setImporteredondeo(rs.getDouble("importeredondeo"));

            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Importesbase_gastosminimos_viaje o = null;
        GenericDao dao;

        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Importesbase_gastosminimos_viaje();

            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            // index grows by one per column, nine in all, and is only passed on to the next DAO;
            // columns here are read by name.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setExcedente(rs.getDouble(alias + ".excedente"));
            index++;
            o.setCreditod(rs.getDouble(alias + ".creditod"));
            index++;
            o.setCreditoe(rs.getDouble(alias + ".creditoe"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setImporteredondeo(rs.getDouble(alias + ".importeredondeo"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Every join after the first must name a DAO class, or the mapping cannot go
                    // on.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the stored row with the new values field by field: primitives with !=, idoficina
     * with equals, and the two date fields with a null-aware check. It appends "column = ?, " and
     * the new value for each difference, keeping placeholders and values in the same order. The
     * key values come from after. DBUtils then fills in the values.
     */
    private String getShortUpdate(Importesbase_gastosminimos_viaje before, Importesbase_gastosminimos_viaje after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.importesbase_gastosminimos_viaje SET ";
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getExcedente() != after.getExcedente()) {
            temp += "excedente = ?, ";
            lista.add(after.getExcedente());
        }
        if (before.getCreditod() != after.getCreditod()) {
            temp += "creditod = ?, ";
            lista.add(after.getCreditod());
        }
        if (before.getCreditoe() != after.getCreditoe()) {
            temp += "creditoe = ?, ";
            lista.add(after.getCreditoe());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old value that differs from the new one. The else-if
        // covers an old null with a new non-null value, for example fechamod null before and set
        // after. Two nulls match neither branch.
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
        if (before.getImporteredondeo() != after.getImporteredondeo()) {
            temp += "importeredondeo = ?, ";
            lista.add(after.getImporteredondeo());
        }
        // The prefix is unchanged only when no field differed, and then "" is returned.
        if (!temp.equals("UPDATE talones.importesbase_gastosminimos_viaje SET ")) {
            // Drops the trailing ", " of the last column, so "SET excedente = ?, " becomes "SET
            // excedente = ?" before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idviaje = ? AND idoficina = ?";
            //Se agregan los valores de los campos que se usaron para la condicion
            lista.add(after.getIdviaje());
            lista.add(after.getIdoficina());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
