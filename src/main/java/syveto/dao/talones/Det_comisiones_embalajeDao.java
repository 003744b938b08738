/*
 * Maps rows of the talones.det_comisiones_embalaje table to Det_comisiones_embalaje objects and
 * back through plain JDBC, covering insert, update, delete, lookup by ID, filtered lists, counts
 * and joined reads. Each method that runs SQL gets its own connection from the injected
 * Persistencia for the configured server and closes the result set, statement and connection in a
 * finally block. These methods catch SQL failures, log them with the rendered query, and return -1
 * or null. Most of them clear lastQuery first and then set it to the rendered SQL, so its value
 * describes only the latest call on this instance. getMapFromRS chains into the DAOs named by a
 * JoinBuilder to assemble one ModelMap per joined row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Det_comisiones_embalaje;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Det_comisiones_embalajeDao implements GenericDao<Det_comisiones_embalaje>{

    /**
     * Source of connections. Each operation calls connect(server) once and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered text of the most recent statement for logging and for callers through
     * getLastQuery. Each query method overwrites it.
     */
    protected String lastQuery = "";

    @Inject
    public Det_comisiones_embalajeDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Default base query for getCount(cb). Criteria text is appended to it the same way as for the
     * SELECT queries.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.det_comisiones_embalaje";

    /**
     * Base SELECT for findBy(cb) and findAll. The criteria clause is appended after the table
     * name.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.det_comisiones_embalaje";

    private static final String FIND_BY_ID = "SELECT * FROM talones.det_comisiones_embalaje WHERE ID = ? ";

    /**
     * The leading null lets the database generate ID. The VALUES list is positional, so the eleven
     * placeholders follow the table's physical column order after ID and must match the setter
     * order in create.
     */
    private static final String INSERT = "INSERT INTO talones.det_comisiones_embalaje VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.det_comisiones_embalaje WHERE ID = ? ";

    /**
     * Takes twelve placeholders with the WHERE ID last. edit binds them in exactly this order.
     */
    private static final String UPDATE = "UPDATE talones.det_comisiones_embalaje SET IDPersonal_comision = ?, ID_puesto = ?, porcentaje_bono = ?, idOficina = ?, total_talones = ?, subtotal = ?, comision = ?, total_talones_ant = ?, subtotal_ant = ?, comision_ant = ?, ID_comisiones_embalaje = ? WHERE ID = ?";

    /**
     * Returns the generated ID, or -1 on SQL failure. key first holds executeUpdate's row count
     * and is replaced only when the driver returns a generated key.
     */
    @Override
    public long create(Det_comisiones_embalaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The index advances with every setter, so inserting or moving a setter shifts every
            // later placeholder.
            int i = 1;
            //<editor-fold defaultstate="collapsed" desc="Aqui llenamos el PreparedStatment con el objeto a insertar(columnas de la tabla)">
             pp.setInt(i++, o.getIDPersonal_comision());
             pp.setInt(i++, o.getID_puesto());
             pp.setInt(i++, o.getPorcentaje_bono());
             pp.setInt(i++, o.getIdOficina());
             pp.setInt(i++, o.getTotal_talones());
             pp.setDouble(i++, o.getSubtotal());
             pp.setDouble(i++, o.getComision());
             pp.setInt(i++, o.getTotal_talones_ant());
             pp.setDouble(i++, o.getSubtotal_ant());
             pp.setDouble(i++, o.getComision_ant());
             pp.setInt(i++, o.getID_comisiones_embalaje());
            //</editor-fold>

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            //<editor-fold defaultstate="collapsed" desc="Se obtiene el Primary Key del ultimo insert ejecutado">
            
rs = ps.getGeneratedKeys();
if(rs.next()){
            key = rs.getLong(1);
}
            //</editor-fold>
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first. If no row has that ID, or the lookup fails, nothing is updated
     * and -1 is returned. Otherwise all eleven columns are overwritten from obj and the
     * affected-row count is returned.
     */
    @Override
    public int edit(Det_comisiones_embalaje obj) {
        lastQuery = "";
        // find also sets lastQuery. That value is replaced below once the UPDATE is rendered.
        Det_comisiones_embalaje original = find(obj); //Para guardar el estado original del objeto antes de actualizaciones
        if (original != null) {
            Det_comisiones_embalaje o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
            //<editor-fold defaultstate="collapsed" desc="Aqui llenamos en PreparedStatement con los campos a actualizar">
 pp.setInt(i++, o.getIDPersonal_comision());
 pp.setInt(i++, o.getID_puesto());
 pp.setInt(i++, o.getPorcentaje_bono());
 pp.setInt(i++, o.getIdOficina());
 pp.setInt(i++, o.getTotal_talones());
 pp.setDouble(i++, o.getSubtotal());
 pp.setDouble(i++, o.getComision());
 pp.setInt(i++, o.getTotal_talones_ant());
 pp.setDouble(i++, o.getSubtotal_ant());
 pp.setDouble(i++, o.getComision_ant());
 pp.setInt(i++, o.getID_comisiones_embalaje());
 // The twelfth placeholder is the WHERE key, so the row is matched by obj's ID.
 pp.setInt(i++, o.getID());
            //</editor-fold>
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                if(key >= 0){
                // Replaces the full UPDATE text with one that lists only the columns whose values
                // differ from the stored row. It becomes "" when nothing changed.
                lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Deletes by primary key only; no other field of o is read. Returns the affected-row count,
     * which is 0 when no row has that ID, or -1 on error.
     */
    @Override
    public int remove(Det_comisiones_embalaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //<editor-fold defaultstate="collapsed" desc="Aqui llenamos en PreparedStatement con el objeto a eliminar (solo su llave primaria)">
            pp.setInt(i++, o.getID());
            //</editor-fold>
            
            //Una vez que llenamos nuestro PreparedStatement, sacamos la query para fines de loggeo
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
        }
    }

    @Override
    public Det_comisiones_embalaje find(Det_comisiones_embalaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //<editor-fold defaultstate="collapsed" desc="Aqui llenamos el PreparedStatment con la llave primaria del objeto a buscar">
pp.setInt(i++, o.getID());
            //</editor-fold>
            
            //Una vez que llenamos nuestro PreparedStatement, sacamos la query para fines de loggeo
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // Only the first row is read.
            if (rs.next()) {
            
            o = getEntityFromRS(rs);
            
            return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SQL produced by jb and turns each row into a ModelMap keyed by join alias.
     * Returns an empty list when jb is null. Any exception, including those thrown while mapping
     * rows, is logged and yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        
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
                // WHERE is inserted only when the criteria carries bound values. Otherwise the
                // criteria text is appended with no separator, so it must supply its own leading
                // space and keyword.
                if(!(cb.getValuesList() == null || cb.getValuesList().isEmpty()))
                    ps = conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                // Values are bound to placeholders 1..n in list order, so their order must match
                // the ? marks in the criteria text.
                if(!(cb.getValuesList() == null))
                {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                lastQuery = jb.toString()+cb.getPreparedCriteria();
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                
                
                // A fresh iterator is taken for each row, so every row walks the join chain from
                // its first entry. The first Join's alias prefixes this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                
                //<editor-fold defaultstate="collapsed" desc="Si se arma el objeto lo agregamos a la lista a devolver">
                if (mm != null) {
                    list.add(mm);
                }
            //</editor-fold>
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
        }
    }

    @Override
    public List<Det_comisiones_embalaje> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Det_comisiones_embalaje o = null;
        List<Det_comisiones_embalaje> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(!(cb.getValuesList() == null || cb.getValuesList().isEmpty()))
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if(!(cb.getValuesList() == null))
                {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {
            
            o = getEntityFromRS(rs);
            
            //<editor-fold defaultstate="collapsed" desc="Si se arma el objeto lo agregamos a la lista a devolver">
            if (o != null) {
                list.add(o);
            }
            //</editor-fold>
            }

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
        }
    }

    @Override
    public List<Det_comisiones_embalaje> findAll() {
        // A null criteria makes findBy run the bare base SELECT.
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
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if(!(cb.getValuesList() == null || cb.getValuesList().isEmpty()))
                    ps = conn.prepareStatement(query+" WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if(!(cb.getValuesList() == null))
                {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                lastQuery = query+cb.getPreparedCriteria();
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
        }finally{
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over this table using the same criteria rules as findBy.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // A null criteria counts every row in the table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Det_comisiones_embalaje getEntityFromRS(ResultSet rs) throws SQLException {
        Det_comisiones_embalaje o = null;
        if (rs != null) {
            o = new Det_comisiones_embalaje();
            //<editor-fold defaultstate="collapsed" desc="Asignamos al nuevo obejeto a devolver cada uno de sus campos">
o.setID(rs.getInt("ID"));
o.setIDPersonal_comision(rs.getInt("IDPersonal_comision"));
o.setID_puesto(rs.getInt("ID_puesto"));
o.setPorcentaje_bono(rs.getInt("porcentaje_bono"));
o.setIdOficina(rs.getInt("idOficina"));
o.setTotal_talones(rs.getInt("total_talones"));
o.setSubtotal(rs.getDouble("subtotal"));
o.setComision(rs.getDouble("comision"));
o.setTotal_talones_ant(rs.getInt("total_talones_ant"));
o.setSubtotal_ant(rs.getDouble("subtotal_ant"));
o.setComision_ant(rs.getDouble("comision_ant"));
o.setID_comisiones_embalaje(rs.getInt("ID_comisiones_embalaje"));
            //</editor-fold>
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Det_comisiones_embalaje o;
        if (rs != null && join != null) {
            // actual is set when another DAO continues the chain. On the first call it is null, so
            // the first Join is consumed here. If neither applies, alias stays null and column
            // names become "null.ID".
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Det_comisiones_embalaje();
            //<editor-fold defaultstate="collapsed" desc="Asignamos al nuevo obejeto a devolver cada uno de sus campos">
o.setID(rs.getInt(alias+".ID"));
// index counts the twelve columns consumed, so a chain starting at 1 hands 13 to the next DAO. The
// reads themselves use column names, not index.
index++;
o.setIDPersonal_comision(rs.getInt(alias+".IDPersonal_comision"));
index++;
o.setID_puesto(rs.getInt(alias+".ID_puesto"));
index++;
o.setPorcentaje_bono(rs.getInt(alias+".porcentaje_bono"));
index++;
o.setIdOficina(rs.getInt(alias+".idOficina"));
index++;
o.setTotal_talones(rs.getInt(alias+".total_talones"));
index++;
o.setSubtotal(rs.getDouble(alias+".subtotal"));
index++;
o.setComision(rs.getDouble(alias+".comision"));
index++;
o.setTotal_talones_ant(rs.getInt(alias+".total_talones_ant"));
index++;
o.setSubtotal_ant(rs.getDouble(alias+".subtotal_ant"));
index++;
o.setComision_ant(rs.getDouble(alias+".comision_ant"));
index++;
o.setID_comisiones_embalaje(rs.getInt(alias+".ID_comisiones_embalaje"));
index++;
            //</editor-fold>
            if(join.hasNext()){
            Join j = join.next();
            // Every Join after the first must name a DAO class, because the chain cannot continue
            // without one.
            if(j.getDao() == null)
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index,join,j);
            }else
            mc = new ModelMap(new HashMap<String, Object>());
            // Runs after the recursive call returns, so the map already holds the later joins'
            // models when this one is added.
            mc.addModel(alias, o);
        } else {
            return null;
        }
        return mc;
    }

	
    /**
     * Builds a loggable UPDATE that lists only changed fields; it is never executed. For example,
     * if only comision changed from 10.0 to 12.5 on ID 7, it renders "UPDATE … SET comision = ?
     * WHERE ID = ?" with 12.5 and 7. Doubles are compared exactly.
     */
    private String getShortUpdate(Det_comisiones_embalaje before, Det_comisiones_embalaje after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.det_comisiones_embalaje SET ";
        
        //<editor-fold defaultstate="collapsed" desc="Por cada elemento revisamos si difiere el valor entre el objeto original y el nuevo. Si difiere lo actualizamos, si no lo ignoramos.">
if(before.getID() != after.getID())
{
 temp += "ID = ?, ";
lista.add(after.getID());
}
if(before.getIDPersonal_comision() != after.getIDPersonal_comision())
{
 temp += "IDPersonal_comision = ?, ";
lista.add(after.getIDPersonal_comision());
}
if(before.getID_puesto() != after.getID_puesto())
{
 temp += "ID_puesto = ?, ";
lista.add(after.getID_puesto());
}
if(before.getPorcentaje_bono() != after.getPorcentaje_bono())
{
 temp += "porcentaje_bono = ?, ";
lista.add(after.getPorcentaje_bono());
}
if(before.getIdOficina() != after.getIdOficina())
{
 temp += "idOficina = ?, ";
lista.add(after.getIdOficina());
}
if(before.getTotal_talones() != after.getTotal_talones())
{
 temp += "total_talones = ?, ";
lista.add(after.getTotal_talones());
}
if(before.getSubtotal() != after.getSubtotal())
{
 temp += "subtotal = ?, ";
lista.add(after.getSubtotal());
}
if(before.getComision() != after.getComision())
{
 temp += "comision = ?, ";
lista.add(after.getComision());
}
if(before.getTotal_talones_ant() != after.getTotal_talones_ant())
{
 temp += "total_talones_ant = ?, ";
lista.add(after.getTotal_talones_ant());
}
if(before.getSubtotal_ant() != after.getSubtotal_ant())
{
 temp += "subtotal_ant = ?, ";
lista.add(after.getSubtotal_ant());
}
if(before.getComision_ant() != after.getComision_ant())
{
 temp += "comision_ant = ?, ";
lista.add(after.getComision_ant());
}
if(before.getID_comisiones_embalaje() != after.getID_comisiones_embalaje())
{
 temp += "ID_comisiones_embalaje = ?, ";
lista.add(after.getID_comisiones_embalaje());
}
        //</editor-fold>
        
        if(!temp.equals("UPDATE talones.det_comisiones_embalaje SET ")){
        // Removes the trailing ", " left by the last appended column.
        temp = temp.substring(0, temp.length()-2);
        temp += " WHERE ID = ?";
        lista.add(after.getID());
        
        return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        
        return "";
        
    }
}
