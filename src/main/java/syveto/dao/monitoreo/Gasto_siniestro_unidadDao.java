/*
 * Reads and writes rows of the monitoreo.gasto_siniestro_unidad table over JDBC, and answers a few
 * aggregate and report queries on it. Each public method opens its own connection through the
 * injected Persistencia for the configured server and closes statement, result set and connection
 * in its finally block, so no connection is held between calls. Most methods clear lastQuery, then
 * fill it with the SQL text and its bound values before running, so a caller can read the last
 * attempted query through getLastQuery even after a failure. Failures are logged with that query
 * and turned into -1 or null rather than thrown, so callers must check return values. Joined reads
 * hand each row to a chain of DAOs through getMapFromRS, one DAO per join.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Gasto_siniestro_unidad;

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
import java.util.Map;
import java.util.logging.Level;

public class Gasto_siniestro_unidadDao implements GenericDao<Gasto_siniestro_unidad> {

    /**
     * Supplies a new connection on each call for the server name held in the next field.
     */
    protected Persistencia persistencia;
    protected String server;
    //objeto para guardar las últimas quierys que mandamos a ejecutar para posibles LOGs en la lógica
    protected String lastQuery = "";

    /**
     * The find and count statements below are prefixes: criteria text from a CriteriaBuilder is
     * appended to them at run time.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.gasto_siniestro_unidad";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.gasto_siniestro_unidad";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.gasto_siniestro_unidad WHERE idgasto_siniestro_unidad = ? ";
    /**
     * The insert names no columns, so the eight placeholders must follow the table's physical
     * column order, which create binds as id, idsiniestro_unidad, type, amount, idpersonal, date,
     * time and estatus.
     */
    private static final String INSERT = "INSERT INTO monitoreo.gasto_siniestro_unidad VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.gasto_siniestro_unidad WHERE idgasto_siniestro_unidad = ? ";
    /**
     * The primary key is the last placeholder here, so edit binds it after the seven SET values.
     */
    private static final String UPDATE = "UPDATE monitoreo.gasto_siniestro_unidad SET idsiniestro_unidad = ?, idtipo_gasto_siniestro_unidad = ?, gasto_generado = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idgasto_siniestro_unidad = ?";

    @Inject
    public Gasto_siniestro_unidadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Gasto_siniestro_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgasto_siniestro_unidad());
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setInt(i++, o.getIdtipo_gasto_siniestro_unidad());
            pp.setDouble(i++, o.getGasto_generado());
            pp.setInt(i++, o.getIdpersonal());
            // A null date or time on the entity is bound as SQL NULL; otherwise the millisecond
            // value is wrapped in the JDBC type the column setter expects.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            // Recorded before execution so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Gasto_siniestro_unidad obj) {
        lastQuery = "";
        // The row as it is stored now, fetched through its own connection before this method opens
        // a second one.
        Gasto_siniestro_unidad original = find(obj);
        
        if(original != null) {
            final Gasto_siniestro_unidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn =  persistencia.connect(server);
            
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdsiniestro_unidad());
                pp.setInt(i++, o.getIdtipo_gasto_siniestro_unidad());
                pp.setDouble(i++, o.getGasto_generado());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                // The id sits in the WHERE clause, so it cannot be changed through this method;
                // getShortUpdate still compares it, but both sides come from rows matched on that
                // same id.
                pp.setInt(i++, o.getIdgasto_siniestro_unidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate gives a count of zero or more on success, so this replaces the
                // full statement with a shorter one listing only changed columns; an empty string
                // means nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE,
                        ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Gasto_siniestro_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgasto_siniestro_unidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Gasto_siniestro_unidad find(Gasto_siniestro_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgasto_siniestro_unidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) {
            return new ArrayList<>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);

        try {
            // Criteria with bound values get a WHERE keyword in front; criteria without values are
            // appended as they are, so their text must start with its own keyword or be empty.
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so the CriteriaBuilder's value
                    // order must match its placeholders from left to right.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
                
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts a fresh join iterator so the first join's alias is taken again,
                // and column position 1 is where the first table's columns begin.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Gasto_siniestro_unidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Gasto_siniestro_unidad o = null;
        List<Gasto_siniestro_unidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);

        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
                
            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }

            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Gasto_siniestro_unidad> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn =  persistencia.connect(server);

        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // With GET_COUNT as prefix this counts rows matching the criteria, for example WHERE
        // estatus = ? with value 1 counts active rows.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria makes the count run over the whole table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        // Not recorded in lastQuery; it is only passed to the log on failure.
        final String QUERY = "SELECT CURRENT_TIMESTAMP";

        try {
            ps = conn.prepareStatement(QUERY);
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            java.util.Date o = rs.getTimestamp(1);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,
                    ex, QUERY, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Gasto_siniestro_unidad getEntityFromRS(ResultSet rs) throws SQLException {
        Gasto_siniestro_unidad o = null;

        if (rs != null) {
            o = new Gasto_siniestro_unidad();
            o.setIdgasto_siniestro_unidad(rs.getInt("idgasto_siniestro_unidad"));
            o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
            o.setIdtipo_gasto_siniestro_unidad(rs.getInt("idtipo_gasto_siniestro_unidad"));
            o.setGasto_generado(rs.getDouble("gasto_generado"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Gasto_siniestro_unidad o = null;

        if (rs != null && join != null) {
            String alias = null;
            
            // The first DAO in a chain gets actual as null and takes its alias from the iterator
            // itself; later DAOs receive the join their caller already consumed.
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Gasto_siniestro_unidad();
            // Columns are read by label alias plus column name, so the JoinBuilder's SELECT must
            // expose them under those alias-qualified labels.
            o.setIdgasto_siniestro_unidad(rs.getInt(alias + ".idgasto_siniestro_unidad"));
            // index moves past the eight columns read here, so a DAO called next receives 1 + 8 =
            // 9 when this table came first.
            index++;
            o.setIdsiniestro_unidad(rs.getInt(alias + ".idsiniestro_unidad"));
            index++;
            o.setIdtipo_gasto_siniestro_unidad(rs.getInt(alias + ".idtipo_gasto_siniestro_unidad"));
            index++;
            o.setGasto_generado(rs.getDouble(alias + ".gasto_generado"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            
            if (join.hasNext()) {
                Join j = join.next();
                
                // The next DAO is created by the injector from the class stored on the join, which
                // is why a join without one stops the whole row.
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier level then adds to.
                mc = new ModelMap(new HashMap<>());
            }

            // Stored under the join's alias, so two joins on one table stay apart as long as their
            // aliases differ.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE holding only the columns whose values differ between the stored row
     * and the new one; it is only logged through lastQuery, never executed.
     */
    private String getShortUpdate(Gasto_siniestro_unidad before, Gasto_siniestro_unidad after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.gasto_siniestro_unidad SET ";
        if(before.getIdgasto_siniestro_unidad() != after.getIdgasto_siniestro_unidad()) {
            temp += "idgasto_siniestro_unidad = ?, ";
            lista.add(after.getIdgasto_siniestro_unidad());
        } 
        if(before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()) {
            temp += "idsiniestro_unidad = ?, ";
            lista.add(after.getIdsiniestro_unidad());
        } 
        if(before.getIdtipo_gasto_siniestro_unidad() != after.getIdtipo_gasto_siniestro_unidad()) {
            temp += "idtipo_gasto_siniestro_unidad = ?, ";
            lista.add(after.getIdtipo_gasto_siniestro_unidad());
        } 
        // The amount is a double compared with !=, so any difference in its stored value counts as
        // a change.
        if(before.getGasto_generado() != after.getGasto_generado()) {
            temp += "gasto_generado = ?, ";
            lista.add(after.getGasto_generado());
        } 
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        } 
        // Dates are compared with equals when the old value exists; the else branch covers a
        // change from null to a value. For example, old null and new non-null gives a fechamod
        // entry, while both null gives none.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod()); 
            }
        } 
        // Same two-step null handling as fechamod, applied to the time column.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if(before.getHoramod() != after.getHoramod() && (before.getHoramod()==null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod()); 
            }
        }
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        } 

        // The string still equals the bare prefix only when no column changed. Otherwise the
        // trailing comma and space are cut; for example, if only estatus went from 1 to 0 the
        // result is SET estatus = ? WHERE idgasto_siniestro_unidad = ? with values 0 and the id.
        if (!temp.equals("UPDATE monitoreo.gasto_siniestro_unidad SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idgasto_siniestro_unidad = ?";
            lista.add(after.getIdgasto_siniestro_unidad());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
    
    /**
     * Returns the highest stored id plus one, so 1 for an empty table since the SQL IF turns a
     * null maximum into 0. Any exception gives 0, and no query is recorded or logged.
     */
    public int getMax() {
        Connection conn = persistencia.connect(server);
        PreparedStatement ps = null;
        ResultSet rs = null;
        int idgasto_siniestro_unidad = 0;

        try {
            ps = conn.prepareStatement("select if(max(idgasto_siniestro_unidad) is null,0,max(idgasto_siniestro_unidad)) registro from monitoreo.gasto_siniestro_unidad");
            rs = ps.executeQuery();
            while (rs.next()) {
                idgasto_siniestro_unidad = rs.getInt("registro") + 1;
            }

        } catch (Exception e) {
            idgasto_siniestro_unidad = 0;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return idgasto_siniestro_unidad;
    }
    
    /**
     * Sums the amounts of rows with estatus 1 for the given idsiniestro_unidad; the SQL IF turns a
     * null sum into 0, and any exception also gives 0.0 without a log entry.
     */
    public double getGasto_generado(int idsiniestro_unidad) {
        Connection conn = persistencia.connect(server);
        PreparedStatement ps = null;
        ResultSet rs = null;
        double gasto_generado = 0.0;

        try {
            ps = conn.prepareStatement("select if(sum(gasto_generado) is null, 0, sum(gasto_generado)) gasto_generado from monitoreo.gasto_siniestro_unidad where estatus = 1 and idsiniestro_unidad = " + idsiniestro_unidad);
            rs = ps.executeQuery();
            while (rs.next()) {
                gasto_generado = rs.getDouble("gasto_generado");
            }

        } catch (Exception e) {
            gasto_generado = 0.0;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return gasto_generado;
    }
    
    /**
     * Lists the active expenses (mgas.estatus=1) for one unit and unit type, joined with their
     * incident and expense type, and returns them under the single key lista; returns null on any
     * failure after logging the SQL text.
     */
    public Map Regresa_lista_gastos_reporte(int idunidad, int idtipounidad, long fi, long ff, int tipo_reporte, String fechaliquidacion) {

        Map respuesta = new HashMap();
        List<Map> lista = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String sql = "";
        try {
            // Type 1 covers from the fechaliquidacion string, bound as text, up to the database's
            // current date; any other value uses fi and ff as millisecond instants converted to
            // SQL dates, both ends inclusive.
            if (tipo_reporte == 1) {
                // Grouping by the expense id yields one row per expense even though the joins run
                // through the incident table.
                sql = "select mtip.nombre_gasto nombre_gasto, mgas.gasto_generado gasto_generado, msin.folioregistro foliosiniestro, msin.fechahorasiniestro fechasiniestro, msin.fechahorasiniestro horasiniestro from monitoreo.siniestro_unidad msin inner join monitoreo.gasto_siniestro_unidad mgas on msin.idsiniestro_unidad=mgas.idsiniestro_unidad inner join monitoreo.tipo_gasto_siniestro_unidad mtip on mgas.idtipo_gasto_siniestro_unidad=mtip.idtipo_gasto_siniestro_unidad where msin.idunidad=" + idunidad + " and msin.idtipounidad=" + idtipounidad + " and mgas.estatus=1 and mgas.fechamod >= ? and mgas.fechamod <= current_date group by mgas.idgasto_siniestro_unidad";
                ps = conn.prepareStatement(sql);
                ps.setString(1, fechaliquidacion);
            } else {
                sql = "select mtip.nombre_gasto nombre_gasto, mgas.gasto_generado gasto_generado, msin.folioregistro foliosiniestro, msin.fechahorasiniestro fechasiniestro, msin.fechahorasiniestro horasiniestro from monitoreo.siniestro_unidad msin inner join monitoreo.gasto_siniestro_unidad mgas on msin.idsiniestro_unidad=mgas.idsiniestro_unidad inner join monitoreo.tipo_gasto_siniestro_unidad mtip on mgas.idtipo_gasto_siniestro_unidad=mtip.idtipo_gasto_siniestro_unidad where msin.idunidad=" + idunidad + " and msin.idtipounidad=" + idtipounidad + " and mgas.estatus=1 and mgas.fechamod >= ? and mgas.fechamod <= ? group by mgas.idgasto_siniestro_unidad";
                ps = conn.prepareStatement(sql);
                ps.setDate(1, new java.sql.Date(fi));
                ps.setDate(2, new java.sql.Date(ff));
            }                        
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row becomes a map of five keys; fechasiniestro and horasiniestro both come
                // from fechahorasiniestro, read once as a date and once as a time.
                Map Resultado = new HashMap();
                Resultado.put("nombre_gasto", rs.getString("nombre_gasto"));
                Resultado.put("gasto_generado", rs.getDouble("gasto_generado"));
                Resultado.put("foliosiniestro", rs.getString("foliosiniestro"));
                Resultado.put("fechasiniestro", rs.getDate("fechasiniestro"));
                Resultado.put("horasiniestro", rs.getTime("horasiniestro"));
                lista.add(Resultado);
            }

            respuesta.put("lista", lista);
            return respuesta;
        } catch (Exception e) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, e, sql, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
            rs = null;
            ps = null;
            conn = null;
        }
    }
}
