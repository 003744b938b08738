/*
 * Runs JDBC insert, lookup, update, delete and count statements against the seminuevos.plazos
 * table, opening a new connection from the injected Persistencia for the configured server on each
 * call and closing it in finally. The CRUD, find and count methods first clear lastQuery and then
 * fill it with the SQL text rebuilt with its bound values, so getLastQuery reports what ran. A
 * SQLException is logged with that text and turned into -1 or null rather than thrown. Plain
 * queries map rows through getEntityFromRS, and joined queries go through getMapFromRS, which
 * hands the same row on to the DAO of each following join.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Plazos;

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
import java.util.logging.Level;

public class PlazosDao implements GenericDao<Plazos>{
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state that every statement-running call overwrites, so it reflects only the most
     * recent call on this object.
     */
    protected String lastQuery = "";
    
     //Consultas a la Base
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.plazos";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.plazos";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.plazos WHERE idplazo = ? ";
    /**
     * The first column gets null so the database assigns it, and the five placeholders are filled
     * by position, so the binding order in create must match the table's column order after that
     * first column.
     */
    private static final String INSERT = "INSERT INTO seminuevos.plazos VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.plazos WHERE idplazo = ? ";
    /**
     * Writes every column except idplazo, which is bound last as the sixth parameter to select the
     * row.
     */
    private static final String UPDATE = "UPDATE seminuevos.plazos SET plazo = ?, interes = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idplazo = ?";
   
    
    @Inject
    public PlazosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Plazos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            //Inicio->Prepara Inserta              
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getPlazo());
            pp.setFloat(i++, o.getInteres());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the java.util values to java.sql Date and Time through their epoch
            // milliseconds; a null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

            //Fin->Prepara Inserta
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            //Ejecuta consulta
            long key = ps.executeUpdate();

            //Obtiene el id autogenerado
            rs = ps.getGeneratedKeys();
            // executeUpdate gives the affected row count (1 for a successful insert). That count
            // is replaced by the generated key when the driver returns one; for example, a new row
            // with id 57 makes create return 57 rather than 1.
            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        // Reached only when a SQLException was caught and logged.
        return -1;
    }
    @Override
    public int edit(Plazos obj) {
        lastQuery = "";
        // Loads the stored row by idplazo so the reduced log statement can be built later; if no
        // row matches, nothing is updated and -1 is returned.
        Plazos original = find(obj);
        if (original != null) {
            Plazos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);
            try {
                //Inicio->Prepara Actualiza              
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++, o.getPlazo());
                pp.setFloat(i++, o.getInteres());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdplazo());

                //Fin->Prepara Actualiza
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                //Ejecuta consulta
                int key = ps.executeUpdate();

                // executeUpdate returns zero or more, so on success lastQuery is replaced by the
                // reduced statement, which is empty when no field changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                // The affected row count, which is 0 if the row was gone by the time the update
                // ran.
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
    public int remove(Plazos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            //Inicio->Prepara Borra              
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdplazo());
            //Fin->Prepara Borra
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            //Ejecuta consulta
            int key = ps.executeUpdate();

            // The number of rows deleted, which is 0 when no row has that idplazo.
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
    public Plazos find(Plazos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            //Inicio->Prepara Consulta por ID                
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdplazo());

            //Fin->Prepara Consulta por ID
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = (rs == null) ? ps.executeQuery() : rs;

            // Only the first matching row is mapped. The method returns null when there is no row
            // or when the query fails.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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
        // With no join description there is no SELECT to run, so an empty list comes back without
        // opening a connection.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            //Inicio->Prepara Consulta                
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
                    // Values are bound in list order to placeholders 1 to n, so the list must
                    // follow the order of the ? marks in the prepared criteria.
                    for (Object obj : (List) cb.getValuesList()) {
                        ps.setObject(i++, obj);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());

                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            //Fin-> Prepara la consulta

            //Se obtienen los resultados
            rs = ps.executeQuery();

            //Recorre los resultados
            while (rs.next()) {
                // Each row starts at index 1 with a fresh iterator, so the first Join supplies
                // this table's alias and the remaining joins are consumed by the chained DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Any exception, including a failure in a chained DAO's mapping, yields null, while a
            // query with no rows yields an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }
    @Override
    public List<Plazos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Plazos o = null;
        List<Plazos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            //Inicio->Prepara Consulta                
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // Follows the same WHERE rule as the join variant: the keyword is added only when
                // bound values exist.
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) {
                 if (cb.getValuesList() != null) {
                    for (Object obj : (List) cb.getValuesList()) {
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }   
            } else {
                lastQuery = FIND_BY_BASE;
            }

            //Fin-> Prepara la consulta

            //Se obtienen los resultados
            rs = ps.executeQuery();

            //Recorre los resultados
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A failed query returns null, while a successful query with no rows returns an empty
            // list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }
    @Override
    public List<Plazos> findAll() {
        // Null criteria run the bare SELECT *, which returns every row.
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
            //Inicio->Prepara Consulta                
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                   ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
             } else {
               ps = conn.prepareStatement(query + cb.getPreparedCriteria());
             }
            //Asigna los parametros   
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object obj : (List) cb.getValuesList()) {
                        ps.setObject(i++, obj);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            //Fin-> Prepara la consulta

            //Se obtienen los resultados
            rs = ps.executeQuery();

            //Recorre los resultados
            if (rs.next()) {
                // Only the first column of the first row is read. rows stays 0 if the statement
                // returns nothing, and -1 marks a failure.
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
        return getCount(cb, GET_COUNT);
    }
    @Override
    public int getCount() {
        return getCount(null);
    }
    /**
     * Takes the time from the database server's clock rather than the JVM's and leaves lastQuery
     * unchanged. The returned Timestamp is a java.util.Date, and null means the query failed.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;

        java.util.Date o = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            }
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
    public  Plazos getEntityFromRS(ResultSet rs) throws SQLException {
        Plazos o = null;
        if(rs != null) {
            o = new Plazos();
            o.setIdplazo(rs.getInt("idplazo"));
            o.setPlazo(rs.getInt("plazo"));
            o.setInteres(rs.getFloat("interes"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Plazos o = null;

        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Plazos();
            o.setIdplazo(rs.getInt(alias + ".idplazo"));
            index++;
            o.setPlazo(rs.getInt(alias + ".plazo"));
            index++;
            o.setInteres(rs.getFloat(alias + ".interes"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so building the row stops here
                    // with an unchecked exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }

            mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    /**
     * Builds a log-only UPDATE that lists just the fields whose values differ between the stored
     * row and the edited object, with the values rendered in by DBUtils. If only plazo changes
     * from 12 to 24, the result is the statement "UPDATE seminuevos.plazos SET plazo = ? WHERE
     * idplazo = ?" filled with 24 and the id.
     */
    private String getShortUpdate(Plazos before, Plazos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.plazos SET ";

        if (before.getIdplazo() != after.getIdplazo()) {
            temp += "idplazo = ?, ";
            lista.add(after.getIdplazo());
        }
        if (before.getPlazo()!= after.getPlazo()) {
            temp += "plazo = ?, ";
            lista.add(after.getPlazo());
        }
        if (before.getInteres()!= after.getInteres()) {
            temp += "interes = ?, ";
            lista.add(after.getInteres());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        // The first branch catches a non-null stored date that differs from the new one, including
        // a new null. The else branch handles a null stored date with a non-null new one, so two
        // nulls or two equal dates add nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Uses the same two-branch null handling as fechamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod()== null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // The string still equal to the prefix means nothing changed. Otherwise the trailing ", "
        // is cut by dropping the last two characters before WHERE is added.
        if (!temp.equals("UPDATE seminuevos.plazos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idplazo = ?";

            // The WHERE value is the edited object's id, which edit also used to select the row.
            lista.add(after.getIdplazo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
}
