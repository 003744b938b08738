/*
 * Reads and writes rows of the talones.maniobra_cedis_reparto table as Maniobra_cedis_reparto
 * objects through plain JDBC. Every public method opens its own connection with
 * persistencia.connect(server), binds values through PreparedParams or setObject, runs one
 * statement, and closes the result set, statement and connection in finally. A SQLException is
 * logged together with lastQuery and turned into a sentinel: -1 for writes and counts, null for
 * reads. The join search builds one ModelMap per row by handing the same join iterator from DAO to
 * DAO through getMapFromRS. lastQuery is instance state that each call overwrites, so it only
 * describes the most recent call on this instance.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Maniobra_cedis_reparto;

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

public class Maniobra_cedis_repartoDao implements GenericDao<Maniobra_cedis_reparto> {

   /**
    * Connection source and the server name passed to connect; the name comes from the injected
    * "Server23" binding.
    */
   protected Persistencia persistencia; 
   protected String server;
   /**
    * SQL text of the last statement with its parameters filled in, kept for logging and for
    * callers of getLastQuery; most methods reset it to "" on entry, but getCurrentDate leaves it
    * alone.
    */
   protected String lastQuery = "";
    
   private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.maniobra_cedis_reparto";
   private static final String FIND_BY_BASE = "SELECT * FROM talones.maniobra_cedis_reparto";
   private static final String FIND_BY_ID = FIND_BY_BASE +
           " WHERE idmaniobra_cedis_reparto = ? ";
   private static final String INSERT = 
       "INSERT INTO talones.maniobra_cedis_reparto VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   private static final String DELETE = "DELETE FROM talones.maniobra_cedis_reparto WHERE idmaniobra_cedis_reparto = ? ";
   /**
    * Binds 14 SET values in the order edit sets them, then the id as the 15th parameter for the
    * WHERE clause.
    */
   private static final String UPDATE =
    "UPDATE talones.maniobra_cedis_reparto SET idmaniobras_especiales = ?, folio = ?, estatus = ?, idviaje = ?, idoficinaviaje = ?, noeconomico = ?, idoperador = ?, dias_reparto = ?, bono_reparto = ?, idVale = ?, importe_maniobra = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmaniobra_cedis_reparto = ?";

   /**
    * Built by Guice, which supplies the Persistencia and the server name bound as "Server23".
    */
   @Inject
   public Maniobra_cedis_repartoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
   }


/**
 * Returns the SQL recorded by the last call; after a successful edit this is the shortened
 * statement from getShortUpdate, which may be "".
 */
public String getLastQuery() {
        return lastQuery;
}

    @Override
    public long create(Maniobra_cedis_reparto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdmaniobras_especiales());
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getEstatus());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getDias_reparto());
            pp.setDouble(i++, o.getBono_reparto());
            pp.setString(i++, o.getIdVale());
            pp.setDouble(i++, o.getImporte_maniobra());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted through getTime to java.sql.Date and
            // java.sql.Time; a null field binds SQL NULL instead of throwing.
            pp.setDate(i++, o.getFechamod() == null ? null : new java.sql.Date(o.getFechamod().getTime()));
            pp.setTime(i++, o.getHoramod() == null ? null : new java.sql.Time(o.getHoramod().getTime()));
            // Rendered before execution so that a failing statement is logged with its actual
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count and is replaced by the generated id when one
            // comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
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
    
    @Override
    public int edit(Maniobra_cedis_reparto obj) {
        lastQuery = "";
        // Loads the stored row by id first; if it is missing, or the lookup failed, no update runs
        // and -1 is returned. find also resets lastQuery.
        Maniobra_cedis_reparto original = find(obj);
        if (original != null) {
            Maniobra_cedis_reparto o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdmaniobras_especiales());
                pp.setString(i++, o.getFolio());
                pp.setInt(i++, o.getEstatus());
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getDias_reparto());
                pp.setDouble(i++, o.getBono_reparto());
                pp.setString(i++, o.getIdVale());
                pp.setDouble(i++, o.getImporte_maniobra());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() == null ? null : new java.sql.Date(o.getFechamod().getTime()));
                pp.setTime(i++, o.getHoramod() == null ? null : new java.sql.Time(o.getHoramod().getTime()));
                // The id is bound last because it fills the WHERE placeholder after the 14 SET
                // columns.
                pp.setLong(i++, o.getIdmaniobra_cedis_reparto());
                // lastQuery first holds the full UPDATE so a failure during execution logs all 15
                // values.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());                         int key = ps.executeUpdate();
                // Once the update returns, lastQuery is replaced by a statement naming only the
                // changed columns. For example, if only estatus changed from 1 to 2, it becomes
                // the SET estatus clause with the id, or "" when nothing differed.
                if (key >= 0) { 
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    @Override
    public int remove(Maniobra_cedis_reparto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdmaniobra_cedis_reparto());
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
    
    @Override
    public Maniobra_cedis_reparto find(Maniobra_cedis_reparto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdmaniobra_cedis_reparto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // next must succeed before getEntityFromRS, which reads the current row without moving
            // the cursor.
            if (!rs.next()) {
                return null;
            }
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
    
    @Override
    /**
     * Busca utilizando joins
     * @param cb Criterias 
     * @param jb Joins Builder, puede estar vacio, pero no nulo
     * @return Lista de ModelMap, contiene cada uno el modelo de la entidad así
     * como sus joins
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without touching the database; a null
        // CriteriaBuilder means the join SQL runs unfiltered.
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
            // Three SQL shapes: no criteria uses the join SQL alone; a null or empty value list
            // appends the criteria text directly, so that text must carry its own keywords;
            // otherwise " WHERE " is inserted. With values [5] and criteria "folio = ?", the
            // statement is the join SQL plus " WHERE folio = ?".
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else
            ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                // Values are bound by position starting at 1, in list order, so they must follow
                // the placeholders in getPreparedCriteria.
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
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
                // Each row gets a fresh iterator over the join list and a null current join, so
                // getMapFromRS takes the first join's alias for this table. Rows that yield no map
                // are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Maniobra_cedis_reparto> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Maniobra_cedis_reparto o = null;
        List<Maniobra_cedis_reparto> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
            ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else
            ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Maniobra_cedis_reparto> findAll() {
        // Null criteria selects FIND_BY_BASE with no filter, so every row of the table is loaded.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
            ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else
            ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb; null cb counts all rows.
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
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public Maniobra_cedis_reparto getEntityFromRS(ResultSet rs) throws SQLException {
        Maniobra_cedis_reparto o = null;
        if (rs != null) {
            o = new Maniobra_cedis_reparto();
            o.setIdmaniobra_cedis_reparto(rs.getLong("idmaniobra_cedis_reparto"));
            o.setIdmaniobras_especiales(rs.getLong("idmaniobras_especiales"));
            o.setFolio(rs.getString("folio"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setDias_reparto(rs.getInt("dias_reparto"));
            o.setBono_reparto(rs.getDouble("bono_reparto"));
            o.setIdVale(rs.getString("idVale"));
            o.setImporte_maniobra(rs.getDouble("importe_maniobra"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    } 
    
    @Override
    /**
     * Permite obtener entidades por la busqueda de entidades en joins
     * @param rs datos procesados por query
     * @param index indice base de la tabla, conforme las subtablas avanza
     * @param join joins generados previamente por JoinsBuilder
     * @param actual actual join procesado
     * @return Un map con la entidad correspondiente y cada join suelto
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, 
            Iterator<Join> join, Join actual) throws SQLException,    
              InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Maniobra_cedis_reparto o = null;
        // With a null result set or iterator the method returns null, which the join search skips.
        if (rs != null && join != null) {
            String alias = null;          
            // A join passed in by the previous DAO supplies this table's alias; at the start of
            // the chain the alias comes from the next join, which also advances the shared
            // iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext())  {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Maniobra_cedis_reparto();
            // Columns are read by the "alias.column" label, so the join SQL must expose columns
            // under those labels.
            o.setIdmaniobra_cedis_reparto(rs.getLong(alias + "." + "idmaniobra_cedis_reparto"));
            // index counts the 15 columns consumed, so a start of 1 leaves 16 for the next DAO;
            // this method itself reads by label, not by index.
            index++;
            o.setIdmaniobras_especiales(rs.getLong(alias + "." + "idmaniobras_especiales"));
            index++;
            o.setFolio(rs.getString(alias + "." + "folio"));
            index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus"));
            index++;
            o.setIdviaje(rs.getLong(alias + "." + "idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + "." + "idoficinaviaje"));
            index++;
            o.setNoeconomico(rs.getString(alias + "." + "noeconomico"));
            index++;
            o.setIdoperador(rs.getInt(alias + "." + "idoperador"));
            index++;
            o.setDias_reparto(rs.getInt(alias + "." + "dias_reparto"));
            index++;
            o.setBono_reparto(rs.getDouble(alias + "." + "bono_reparto"));
            index++;
            o.setIdVale(rs.getString(alias + "." + "idVale"));
            index++;
            o.setImporte_maniobra(rs.getDouble(alias + "." + "importe_maniobra"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            index++;          
            // Any remaining join is handed to its own DAO, obtained from the Guice injector, with
            // the same iterator and row, so each table in the chain reads its columns from that
            // one row.
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be continued, so assembly stops with a
                // RuntimeException instead of returning a partial map.
                if (j.getDao()== null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // El dao del siguiente join continúa armando el map
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last table in the chain creates the empty map that every earlier DAO adds
                // its model to.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are added after the recursive call returns, so the last joined table is
            // stored first and this table's model last, each under its alias.
            mc.addModel(alias, o);
        }
        return mc;        
    }

/**
 * Compares each field of the stored row with the new one, adds "column = ?, " and the new value
 * for each difference, then closes with the id. Numbers and doubles compare with !=, strings with
 * equals on the stored value. Example: if folio and dias_reparto changed, the result binds
 * [newFolio, newDias, id].
 */
private String getShortUpdate(Maniobra_cedis_reparto before, Maniobra_cedis_reparto after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.maniobra_cedis_reparto SET ";
if (before.getIdmaniobra_cedis_reparto() != after.getIdmaniobra_cedis_reparto()) {
     temp += "idmaniobra_cedis_reparto = ?, ";
            lista.add(after.getIdmaniobra_cedis_reparto());
}        if (before.getIdmaniobras_especiales() != after.getIdmaniobras_especiales()) {
     temp += "idmaniobras_especiales = ?, ";
            lista.add(after.getIdmaniobras_especiales());
}        if (!before.getFolio().equals(after.getFolio())) {
     temp += "folio = ?, ";
            lista.add(after.getFolio());
}        if (before.getEstatus() != after.getEstatus()) {
     temp += "estatus = ?, ";
            lista.add(after.getEstatus());
}        if (before.getIdviaje() != after.getIdviaje()) {
     temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
}        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
     temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
}        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
     temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
}        if (before.getIdoperador() != after.getIdoperador()) {
     temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
}        if (before.getDias_reparto() != after.getDias_reparto()) {
     temp += "dias_reparto = ?, ";
            lista.add(after.getDias_reparto());
}        if (before.getBono_reparto() != after.getBono_reparto()) {
     temp += "bono_reparto = ?, ";
            lista.add(after.getBono_reparto());
}        if (!before.getIdVale().equals(after.getIdVale())) {
     temp += "idVale = ?, ";
            lista.add(after.getIdVale());
}        if (before.getImporte_maniobra() != after.getImporte_maniobra()) {
     temp += "importe_maniobra = ?, ";
            lista.add(after.getImporte_maniobra());
}        if (before.getIdpersonal() != after.getIdpersonal()) {
     temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
}        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod()!= after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
}        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod()!= after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
}        if (!temp.equals("UPDATE talones.maniobra_cedis_reparto SET ")) {
            // Drops the trailing ", " left by the last appended column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmaniobra_cedis_reparto = ?";
            lista.add(after.getIdmaniobra_cedis_reparto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
}}
